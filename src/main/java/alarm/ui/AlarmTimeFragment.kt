/*
 * Turns an hour and minute picked by the user into an alarm time. onCreateView inflates the
 * layout, binds the button and time picker, then wires the click handler. The handler builds a
 * Calendar for today at the picked time, moves it forward a day if it is not in the future, and
 * passes its epoch millis to AlarmNotificationService before going back.
 */
package alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.quabetec.AnalogDigitalClock.live.wallpaper.alarams.services.AlarmNotificationService
import java.util.Calendar

class AlarmTimeFragment  : Fragment() {
    private var hour = 0
    private var minute = 0

    private fun scheduleAlarm(calendar: Calendar) {
        val timeInMillis = calendar.timeInMillis
        AlarmNotificationService.startAlarm(requireContext(), timeInMillis)
        // Leaves this screen once the alarm has been handed off.
        requireActivity().onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_alarm_time_tracking, container, false)
        // Both lateinit fields must be set before attachClickListener runs, since its handler
        // reads them.
        btnSetAlarm = v.findViewById(R.id.btnSetAlarm)
        timePicker = v.findViewById(R.id.timePicker)
        attachClickListener(v)
        return v
    }
    private  fun attachClickListener(v: View?) {
        btnSetAlarm.setOnClickListener(View.OnClickListener { view: View? ->
            hour = timePicker.currentHour
            minute = timePicker.currentMinute
            val calendar = Calendar.getInstance()
            // The clone is edited, so calendar still holds the current moment for the comparison
            // below.
            val clone = calendar.clone() as Calendar
            clone[Calendar.HOUR_OF_DAY] = hour
            clone[Calendar.MINUTE] = minute
            // With seconds and millis zeroed, picking 10:30 at 10:30:15 gives 10:30:00, which is
            // earlier than now and so moves to the next day.
            clone[Calendar.SECOND] = 0
            clone[Calendar.MILLISECOND] = 0
            // A time that is not later than now is scheduled for the next day
            if (clone.compareTo(calendar) <= 0) {
                clone.add(Calendar.DATE, 1)
            }
            scheduleAlarm(clone)
        })
    }
    lateinit var btnSetAlarm: MaterialButton
    lateinit var timePicker: TimePicker

    companion object Factory {
        fun create(): AlarmTimeFragment = AlarmTimeFragment()
    }
}
