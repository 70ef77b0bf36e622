/*
 * Runs the app's start screen, where two buttons open the digital clock screen and the analog
 * settings screen, and others share the app, open the store page, show an info dialog or open a
 * popup menu for more apps and the theme. onCreate sets up edge-to-edge drawing, the theme,
 * first-run preferences and three ad sources: an AppLovin MAX interstitial, an AdMob interstitial
 * and two AdMob banners. Navigation taps go through the interstitials: a ready MAX ad is shown
 * first, otherwise the AdMob ad on every frequency-th value of clickCount, and the target screen
 * opens once the ad closes or fails to show. A static instance lets other screens reach this
 * activity and its ad members.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.NavigationMenu
import com.quabetec.AnalogDigitalClock.live.wallpaper.R
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.MyApplication
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import dialogs.DelayedDialog
import dialogs.DialogFragmentTag
import dialogs.InfoDialogFragment
import dialogs.WelcomeNoteDialog
import fragments.MoreAppsFragment
import preferences.AppPreferences
import constants.PrefKeys
import listeners.ViewInitListener

/**
 * Acts as the click listener for all six buttons and as the ViewInitListener given to the welcome
 * note dialog, so the buttons are bound either in onCreate or later from onInitViews.
 */
class StartActivity : AppCompatActivity(), View.OnClickListener, ViewInitListener {
    /**
     * Cast from getApplication in onCreate; its dataKeeperObj carries the showPermission flag that
     * the clock buttons read and clear.
     */
    private lateinit var application: MyApplication
    /**
     * Created in onCreate and read by onCreate itself, the theme dialog and initPreferences.
     */
    private lateinit var appPrefs: AppPreferences

    private lateinit var digital: MaterialButton
    private lateinit var analog: MaterialButton
    private lateinit var setting: MaterialButton
    private lateinit var share: Button
    private lateinit var rate: Button
    private lateinit var privacy: Button
    /**
     * Created in onCreate with the stored WELCOME_SHOWN value and this activity as its listener.
     */
    lateinit var dialogWelcomeNote: WelcomeNoteDialog

    private var welcomeShown: Boolean = false
    /**
     * Set by the load callback on success and cleared on load failure and after each show, since a
     * loaded AdMob interstitial is used once; non-null means an ad is ready.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Built once by loadInterstitialCallback and passed with !! by every loadInterstitialAd call,
     * so loadInterstitialCallback must run first.
     */
    private var interstitialLoadCallback: InterstitialAdLoadCallback? = null
    /**
     * Assigned in loadMaxInterstitial during onCreate; onClick reads isReady on it, which needs
     * that assignment done first.
     */
    lateinit var interstitialMaxAd: MaxInterstitialAd
    /**
     * Null until loadBannerAd runs ten seconds after onCreate; it is not added to any layout here
     * but handed to DialogFragmentTag on back press.
     */
    private var adView: AdView? = null

    /**
     * Number of MAX load retries since the last successful load, capped at 3 by onAdLoadFailed.
     */
    var retryCount = 0
    /**
     * Counts taps on the two clock buttons and picks of the two popup menu items, starting at 1;
     * each tap is counted before the ad check runs.
     */
    var clickCount: Int = 1
    /**
     * Nothing in this class writes it, so it stays 4: with clickCount starting at 1, the third
     * counted tap (count 4) reaches the AdMob ad, then counts 8, 12 and so on.
     */
    var frequency: Int = 4
        private set
    // Names the Java screens use for the members above.
    var adCounter: Int by this::clickCount
    /**
     * adInterval and adFrequency both return frequency, while adCounter above reads and writes
     * clickCount itself through the delegated property reference.
     */
    val adInterval: Int get() = frequency
    val adFrequency: Int get() = frequency
    /**
     * Reading this before loadMaxInterstitial has run throws, as reading the lateinit field would.
     */
    val maxInterstitialAd: MaxInterstitialAd get() = interstitialMaxAd
    /**
     * Requests a fresh AdMob interstitial through the shared load callback, so it needs
     * loadInterstitialCallback to have run.
     */
    fun onAdFlowFinished() = loadInterstitialAd()

    /**
     * Back press pops the fragment back stack if it has entries, else removes a fragment tagged
     * FRAGMENT_TAG, else opens DialogFragmentTag; super is not called, so this path never lets the
     * system close the activity, and only the catch branch calls finish().
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        if (fm.getBackStackEntryCount() > 0) {
            // Clearing FLAG_FULLSCREEN before popping returns the window to normal mode when the
            // start screen shows again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            fm.popBackStack()
        } else {
            try {
                // A fragment can sit under this tag without a back-stack entry; it is removed with
                // the same slide animations used for entering and exiting.
                val fragment = fm.findFragmentByTag(PrefKeys.FRAGMENT_TAG)
                if (fragment != null) {
                    Log.i("Removing->", PrefKeys.FRAGMENT_TAG)
                    fm.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_right,
                            R.anim.exit_to_left
                        )
                        .remove(fragment)
                        .commit()
                    // The return skips opening DialogFragmentTag, so this back press only closes
                    // the tagged fragment.
                    fm.popBackStack()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the lookup or the transaction is logged and ends the activity
                // with finish().
                finish()
            }
            // Reached when the back stack is empty and no tagged fragment exists; the floating
            // banner passed here is still null if back is pressed within the first ten seconds.
            PrefKeys.openFragment(this, DialogFragmentTag.newInstance(adView))
        }
    }

    /**
     * Routes each button by view id; the clock buttons and the two popup items bump clickCount,
     * and the clock buttons may show an interstitial before navigating.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_digital -> {
                // Worked example: clickCount starts at 1 and this tap makes it 2. If
                // showPermission is set, the screen opens at once and the flag is cleared, so the
                // next tap goes through the ad checks unless something sets the flag again.
                clickCount++
                if (application.dataKeeperObj.showPermission) {
                    startActivity(
                        Intent(
                            this@StartActivity,
                            ActivityDigitalClock::class.java
                        )
                    )
                    application.dataKeeperObj.showPermission = false
                } else {
                    // A ready MAX ad takes precedence over the AdMob cadence and is shown on any
                    // tap, whatever clickCount is.
                    if (interstitialMaxAd.isReady) {
                        interstitialMaxAd.showAd()
                        // This replaces the listener set in loadMaxInterstitial, so from this tap
                        // on, load failures are only logged and no longer retried. Navigation to
                        // the digital clock waits for onAdHidden, which a failed display also
                        // calls.
                        interstitialMaxAd.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd) {
                                Log.i("MaxAdFull->load->", ad.networkName)
                            }

                            override fun onAdDisplayed(ad: MaxAd) {
                                Log.i("MaxAdFull->Disp->", ad.networkName)
                            }

                            override fun onAdHidden(ad: MaxAd) {
                                Log.i("MaxAdFull->Hide->", ad.networkName)
                                startActivity(Intent(this@StartActivity, ActivityDigitalClock::class.java))
                            }

                            override fun onAdClicked(ad: MaxAd) {
                                Log.i("MaxAdFull->Clicked->", ad.networkName)
                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                Log.i("MaxAdFull->loadFailed->", error.code.toString())
                            }

                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                Log.i("MaxAdFull->DisplFail->", error.code.toString())
                                onAdHidden(ad)
                            }
                        })
                    } else {
                        if (interstitialAd != null) {
                            // With frequency 4 the ad shows at clickCount 4, 8, 12; other counts
                            // open the screen directly. When no AdMob ad is loaded the screen also
                            // opens at once, and the count still moves on.
                            if (clickCount % frequency == 0) {
                                val activity = this@StartActivity
                                // Display goes through DelayedDialog, given the activity, 800 and
                                // a lambda; the lambda switches to the UI thread with
                                // runOnUiThread so show runs on the main thread.
                                DelayedDialog(activity, 800) {
                                    activity.runOnUiThread {
                                        activity.interstitialAd!!.show(activity)
                                        // The callback is attached in the same UI-thread block as
                                        // show; it opens the digital clock and requests the next
                                        // ad when the ad closes or fails to show.
                                        activity.interstitialAd!!.fullScreenContentCallback =
                                            DigitalClockAdCallback(activity)
                                    }
                                }.show()
                            } else {
                                startActivity(
                                    Intent(
                                        this@StartActivity,
                                        ActivityDigitalClock::class.java
                                    )
                                )
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@StartActivity,
                                    ActivityDigitalClock::class.java
                                )
                            )
                        }
                    }
                }
            }

            // Same flow as the digital button, with ActivityAnalogSetting as the target and
            // AnalogSettingAdCallback on the AdMob path; clickCount is shared, so taps on both
            // buttons count toward one cadence.
            R.id.btn_analog -> {
                clickCount++
                if (application.dataKeeperObj.showPermission) {
                    startActivity(
                        Intent(
                            this@StartActivity,
                            ActivityAnalogSetting::class.java
                        )
                    )
                    application.dataKeeperObj.showPermission = false
                } else {
                    if (interstitialMaxAd.isReady) {
                        interstitialMaxAd.showAd()
                        // This replaces the listener set in loadMaxInterstitial, so from this tap
                        // on, load failures are only logged and no longer retried. Navigation to
                        // the analog settings waits for onAdHidden, which a failed display also
                        // calls.
                        interstitialMaxAd.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd) {
                                Log.i("MaxAdFull->load->", ad.networkName)
                            }

                            override fun onAdDisplayed(ad: MaxAd) {
                                Log.i("MaxAdFull->Disp->", ad.networkName)
                            }

                            override fun onAdHidden(ad: MaxAd) {
                                Log.i("MaxAdFull->Hide->", ad.networkName)
                                startActivity(Intent(this@StartActivity, ActivityAnalogSetting::class.java))
                            }

                            override fun onAdClicked(ad: MaxAd) {
                                Log.i("MaxAdFull->Clicked->", ad.networkName)
                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                Log.i("MaxAdFull->loadFailed->", error.code.toString())
                            }

                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                Log.i("MaxAdFull->DisplFail->", error.code.toString())
                                onAdHidden(ad)
                            }
                        })
                    } else {
                        if (interstitialAd != null) {
                            if (clickCount % frequency == 0) {
                                val activity = this@StartActivity
                                DelayedDialog(activity, 800) {
                                    activity.runOnUiThread {
                                        activity.interstitialAd!!.show(activity)
                                        activity.interstitialAd!!.fullScreenContentCallback =
                                            AnalogSettingAdCallback(activity)
                                    }
                                }.show()
                            } else {
                                startActivity(
                                    Intent(
                                        this@StartActivity, ActivityAnalogSetting::class.java
                                    )
                                )
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@StartActivity,
                                    ActivityAnalogSetting::class.java
                                )
                            )
                        }
                    }
                }
            }

            R.id.btn_share -> shareApp()

            R.id.btn_rate -> rateApp()

            R.id.btn_privacy -> showInfoDialog()
            R.id.btn_setting -> {
                // The setting button opens a popup built from R.menu.popup_menu; the callback
                // handles its two items.
                showPopupMenu(R.menu.popup_menu, v, object : MenuBuilder.Callback {
                    override fun onMenuModeChange(menu: MenuBuilder) {}

                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.more_apps -> {
                                // Menu picks count toward the same clickCount as the clock
                                // buttons, bringing the next AdMob ad closer without showing one.
                                clickCount += 1
                                PrefKeys.openFragment(this@StartActivity, MoreAppsFragment.newInstance())
                            }
                            R.id.change_theme -> {
                                clickCount += 1
                                showThemeDialog()
                            }
                        }
                        // Returning true marks any selected item as handled, including ids not
                        // matched above.
                        return true
                    }
                })
            }
        }
    }

    /**
     * Startup order matters: views are bound (now or after the welcome note), then the theme and
     * default preferences are applied, the AdMob callback is built before its first load, the MAX
     * interstitial and bottom banner load, and the floating banner follows after a delay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_start_)
        // Content draws behind the system bars; the transparent bar colors and the inset padding
        // below keep it visible, and light-bar appearance gives dark bar icons.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val winController = WindowInsetsControllerCompat(window, window.decorView)
        winController.isAppearanceLightStatusBars = true
        winController.isAppearanceLightNavigationBars = true

        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootStart)) { v, insets ->
            val sb = insets.getInsets(
                androidx.core.view.WindowInsetsCompat.Type.systemBars()
            )
            val nav = insets.getInsets(
                androidx.core.view.WindowInsetsCompat.Type.navigationBars()
            )
            // Left, top and right padding come from the system bars and the bottom from the
            // navigation bar alone; the insets are returned unconsumed.
            v.setPadding(sb.left, sb.top, sb.right, nav.bottom)
            insets
        }

        // instance keeps the most recently created StartActivity for getInstance until it is
        // destroyed. It is @Volatile so other threads read the latest value.
        instance = this
        // The cast holds only if the application object is a MyApplication; otherwise it throws
        // ClassCastException.
        application = getApplication() as MyApplication
        appPrefs = AppPreferences(this)

        // welcomeShown holds the WELCOME_SHOWN flag, so false means the welcome note still has to
        // be shown.
        welcomeShown = appPrefs.getBoolean(PrefKeys.WELCOME_SHOWN)

        // When the note has not been shown, the views are not bound here; the dialog gets this
        // activity as its ViewInitListener, whose onInitViews calls bindViews.
        dialogWelcomeNote = WelcomeNoteDialog(this, welcomeShown, this)
        if (!welcomeShown) dialogWelcomeNote.showNote()
        else {bindViews()}

        // Reapplies the stored DARK_MODE choice on every start, since setDefaultNightMode is
        // process-wide and not persisted by itself.
        applyThemeFromPrefs()
        initPreferences()
        // Must run before any loadInterstitialAd call, because it builds the callback that
        // loadInterstitialAd passes with !!.
        loadInterstitialCallback()
        loadMaxInterstitial()
        loadBottomBanner()

        // Looper.myLooper() is the main looper here because onCreate runs on the main thread, so
        // the delayed banner load also runs there.
        Handler(Looper.myLooper()!!).postDelayed({ loadBannerAd() }, 10000)
    }

    override fun onDestroy() {
        // Clears the static reference only if it still points here, so a newer StartActivity
        // created before this one is destroyed keeps its registration.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Maps the stored flag to MODE_NIGHT_YES or MODE_NIGHT_NO; there is no follow-system option in
     * this mapping.
     */
    private fun applyThemeFromPrefs() {
        val isNight = AppPreferences(this).getBoolean(PrefKeys.DARK_MODE)
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Binds the views that onCreate skipped while the welcome note was pending.
     */
    override fun onInitViews() {
        bindViews()
    }

    /**
     * Binds the six buttons from the activity_start_ layout and then attaches this activity as
     * their click listener.
     */
    fun bindViews() {
        digital = findViewById(R.id.btn_digital)
        analog = findViewById(R.id.btn_analog)
        setting = findViewById(R.id.btn_setting)
        share = findViewById(R.id.btn_share)
        rate = findViewById(R.id.btn_rate)
        privacy = findViewById(R.id.btn_privacy)
        setClickListeners()
    }

    @Suppress("deprecation")
    fun loadInterstitialCallback() {
        // On success the loaded ad is stored for onClick; on failure the field is cleared and no
        // retry is scheduled, so the next request comes from a closed ad's callback or from
        // onAdFlowFinished.
        interstitialLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@StartActivity.interstitialAd = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                this@StartActivity.interstitialAd = null
            }
        }
        loadInterstitialAd()
    }

    fun loadInterstitialAd() {
        val unitId = resources.getString(R.string.admob_interstitial)
        // Each call starts a new request with a fresh AdRequest; the result lands in
        // interstitialAd through the shared callback.
        InterstitialAd.load(
            this, unitId,
            AdRequest.Builder().build(),
            interstitialLoadCallback!!
        )
    }

    /**
     * Creates a new MAX interstitial, installs a listener whose only active work is resetting and
     * retrying loads, and starts the first load.
     */
    fun loadMaxInterstitial() {
        interstitialMaxAd = MaxInterstitialAd(
            resources.getString(R.string.max_interstitial), this
        )
        interstitialMaxAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // A successful load resets the retry budget.
                retryCount = 0
                Log.i("MaxAdFull->load", ad.networkName)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.i("MaxAdFull->Disp", ad.networkName)
            }

            override fun onAdHidden(ad: MaxAd) {
                Log.i("MaxAdFull->Hide", ad.networkName)
            }

            override fun onAdClicked(ad: MaxAd) {
                Log.i("MaxAdFull->Clicked", ad.networkName)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.i("MaxAdFull->loadFailed", error.code.toString())
                // Worked backoff: the first three failures wait 2^1, 2^2 and 2^3 seconds, that is
                // 2, 4 and 8 seconds, before reloading; at the fourth failure retryCount is
                // already 3 and no further load is scheduled.
                if (retryCount == 3) return
                // Retry with exponential backoff
                retryCount++
                val retryDelay: Long =
                    TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount.toDouble())).toLong())
                Handler().postDelayed({ interstitialMaxAd.loadAd() }, retryDelay)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Log.i("MaxAdFull->DisplayFail", error.code.toString())
            }
        })
        interstitialMaxAd.loadAd()
    }

    /**
     * Adds the bottom banner to its container right away; the inline adaptive size is computed for
     * a width of 320dp and a maximum height of 400dp.
     */
    fun loadBottomBanner() {
        val container = findViewById<FrameLayout>(R.id.banner_bottom_container)
        val adSize = AdSize.getInlineAdaptiveBannerAdSize(320, 400)
        val unitId = resources.getString(R.string.admob_start_bottom_banner)
        val adView = AdView(this)
        adView.adUnitId = unitId
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        container.addView(adView)
    }

    /**
     * Builds and loads the floating banner with a maximum height of 350dp and keeps it in adView
     * for DialogFragmentTag; each call replaces the previous view.
     */
    fun loadBannerAd() {
        val adSize: AdSize = AdSize.getInlineAdaptiveBannerAdSize(320, 350)
        adView = AdView(this)
        adView!!.adUnitId = resources.getString(R.string.admob_start_floating_banner)
        adView!!.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    fun setClickListeners() {
        digital.setOnClickListener(this)
        analog.setOnClickListener(this)
        setting.setOnClickListener(this)
        share.setOnClickListener(this)
        rate.setOnClickListener(this)
        privacy.setOnClickListener(this)
    }

    /**
     * Sends plain text made of share_app_text followed by the store link for this package through
     * a chooser; any exception is swallowed.
     */
    fun shareApp() {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            var shareMessage = resources.getString(R.string.share_app_text)
            shareMessage = shareMessage +
                "https://play.google.com/store/apps/details?id=com.quabetec.AnalogDigitalClock.live.wallpaper\n\n"
            share.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(share, "choose one"))
        } catch (ignored: Exception) {
        }
    }

    /**
     * The dialog fragment is added by a transaction under the tag fragment_dialog; commit is
     * asynchronous, so it appears after the current work on the main thread.
     */
    fun showInfoDialog() {
        val dialog = InfoDialogFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.add(dialog, "fragment_dialog")
        ft.commit()
    }

    fun rateApp() {
        val uri = ("market://details?id=" + applicationContext.packageName).toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The flags keep the store page out of this task's history and open it as a separate
        // document task.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Without an app for market URIs, ActivityNotFoundException falls back to the web page
            // for the same package; a failure there is not caught.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    ("http://play.google.com/store/apps/details?id=" + applicationContext.packageName).toUri()
                )
            )
        }
    }

    /**
     * Uses AppCompat's restricted menu classes: NavigationMenu acts as the MenuBuilder that routes
     * item picks to callback, and MenuPopupHelper anchors the popup to the view with icons forced
     * on.
     */
    @SuppressLint("RestrictedApi")
    fun showPopupMenu(menuId: Int, anchor: View, callback: MenuBuilder.Callback) {
        val context: Context = anchor.context
        val menu = NavigationMenu(context)
        menu.setCallback(callback)
        SupportMenuInflater(context).inflate(menuId, menu)
        val popup = MenuPopupHelper(context, menu, anchor)
        popup.setForceShowIcon(true)
        popup.show()
    }

    /**
     * Dismissal clears the spent ad, opens ActivityDigitalClock and requests the next AdMob
     * interstitial; a failed show clears the ad and then runs the same dismissal path.
     */
    private class DigitalClockAdCallback(private val activity: StartActivity) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // A shown interstitial cannot be shown again, so clearing the field first makes
            // onClick see no ad until the reload succeeds.
            activity.interstitialAd = null
            super.onAdDismissedFullScreenContent()
            activity.startActivity(
                Intent(
                    activity,
                    ActivityDigitalClock::class.java
                )
            )
            activity.loadInterstitialAd()
        }

        /**
         * A failed show still opens the screen and requests the next ad, as a dismissal does.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            activity.interstitialAd = null
            super.onAdFailedToShowFullScreenContent(adError)
            onAdDismissedFullScreenContent()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
        }
    }

    /**
     * Same steps as DigitalClockAdCallback, but the screen it opens is ActivityAnalogSetting.
     */
    private class AnalogSettingAdCallback(private val activity: StartActivity) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            activity.interstitialAd = null
            super.onAdDismissedFullScreenContent()
            activity.startActivity(
                Intent(
                    activity,
                    ActivityAnalogSetting::class.java
                )
            )
            activity.loadInterstitialAd()
        }

        /**
         * A failed show still opens the screen and requests the next ad, as a dismissal does.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            activity.interstitialAd = null
            super.onAdFailedToShowFullScreenContent(adError)
            onAdDismissedFullScreenContent()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
        }
    }

    companion object {
        @Volatile
        private var instance: StartActivity? = null
        /**
         * getInstance and getCurrent both return the latest created StartActivity, or null once
         * that activity is destroyed, so callers must handle null.
         */
        fun getInstance(): StartActivity? {
            return instance
        }
        fun getCurrent(): StartActivity? = instance
    }

    /**
     * The transparent window background lets the custom layout set the dialog's shape, and
     * setCancelable(false) means only the apply and cancel texts close it.
     */
    private fun showThemeDialog() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_switch_theme_dialog)

        val applyText: TextView = dialog.findViewById(R.id.apply_theme)
        val cancelText: TextView = dialog.findViewById(R.id.cancel_theme)
        val radioDefault: RadioButton = dialog.findViewById(R.id.default_mode)
        val radioDark: RadioButton = dialog.findViewById(R.id.dark)

        // Preselects the radio button from the stored DARK_MODE value.
        val dark = appPrefs.getBoolean(PrefKeys.DARK_MODE)
        if (dark) {
            radioDark.isChecked = true
        } else {
            radioDefault.isChecked = true
        }

        cancelText.setOnClickListener { dialog.dismiss() }
        applyText.setOnClickListener {
            dialog.dismiss()
            // Default maps to MODE_NIGHT_NO and dark to MODE_NIGHT_YES; the choice is saved so
            // applyThemeFromPrefs restores it on the next start.
            val isLight = radioDefault.isChecked
            if (isLight) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                appPrefs.putBoolean(PrefKeys.DARK_MODE, false)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                appPrefs.putBoolean(PrefKeys.DARK_MODE, true)
            }
        }
        dialog.show()
    }

    fun initPreferences() {
        // Defaults are written only while hasStoredValues reports false, so on later starts the
        // saved settings are only logged and never overwritten here.
        if (appPrefs.hasStoredValues()) {
            Log.i("MYTAG", "TRUE")
            Log.i("MYTAG", appPrefs.getInt(PrefKeys.TEXT_SIZE).toString())
        } else {
            Log.i("MYTAG", "FALSE")

            // Ten defaults: black text on a white background, the Open Sans semi-bold font, date
            // format dd/MMM/yyyy, style position 0, text size 65, seconds hidden, and date, day
            // and time shown.
            appPrefs.putInt(PrefKeys.TEXT_COLOR, "#000000".toColorInt())
            appPrefs.putString(PrefKeys.FONT_PATH, "fonts/open_sans_semi_bold.ttf")
            appPrefs.putString(PrefKeys.DATE_FORMAT, "dd/MMM/yyyy")
            appPrefs.putInt(PrefKeys.STYLE_POSITION, 0)
            appPrefs.putInt(PrefKeys.TEXT_SIZE, 65)
            appPrefs.putInt(PrefKeys.BACKGROUND_COLOR, "#ffffff".toColorInt())
            appPrefs.putBoolean(PrefKeys.SHOW_SECONDS, false)
            appPrefs.putBoolean(PrefKeys.SHOW_DATE, true)
            appPrefs.putBoolean(PrefKeys.SHOW_DAY, true)
            appPrefs.putBoolean(PrefKeys.SHOW_TIME, true)
        }
    }
}
