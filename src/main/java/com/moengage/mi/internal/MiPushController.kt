/*
 * Decides whether this device may register with Xiaomi's MiPush and, if so, registers from the
 * app's main process, with delayed retries and listener callbacks. initMiPushIfRequired runs
 * canRegisterForPush and then initialiseMiPush inside a TaskManager task, and
 * scheduleTokenRegistrationRetry re-enters that path after the configured delay, but only while
 * the app is in the foreground. The single-thread scheduler is shared state: it is created lazily
 * on retry and shut down by goingToBackground, which reaches this object because its initializer
 * registers it as an app-background listener. Non-MoEngage messages are handed to registered
 * MiPushEventListeners on the main thread.
 */
package com.moengage.mi.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.moengage.core.MoECallbacks
import com.moengage.core.MoEngage
import com.moengage.core.SdkConfig
import com.moengage.core.internal.executor.Task
import com.moengage.core.internal.executor.TaskManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.remoteconfig.RConfigManager
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.core.listeners.OnAppBackgroundListener
import com.moengage.mi.MoEMiPushHelper
import com.moengage.mi.listener.MiPushEventListener
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object MiPushController : OnAppBackgroundListener {

    private val tag = MODULE_TAG + "MiPushController"

    /**
     * Null until the first retry is scheduled; it is replaced with a new single-thread pool
     * whenever it is missing or already shut down, so retries still work after a background and
     * foreground cycle.
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Runs once, on first access to this object, so background notifications only arrive after
     * some member has been used.
     */
    init {
        MoECallbacks.getInstance().addAppBackgroundListener(this)
    }

    /**
     * Local checks run first (push opt-out in the repository, manufacturer, then the registration
     * flag in config); any failing check returns false before the MIUI version is read or the
     * evaluator is consulted.
     */
    internal fun canRegisterForPush(context: Context): Boolean {
        if (Injection.getRepository(context).isPushNotificationOptedOut) {
            return false
        }

        // Only Xiaomi devices are supported.
        if ("Xiaomi" != MoEUtils.deviceManufacturer()) {
            return false
        }

        if (!SdkConfig.getConfig().push.miPush.isRegistrationEnabled) {
            return false
        }

        val miVersion = getMiUiVersion()
        Logger.v("$tag canRegisterForPush() : Mi-Ui version: $miVersion")

        // The final decision combines the MIUI version, which may be null, the SDK config and the
        // remote-config Mi push switch.
        val evaluator = MiPushEvaluator()
        return evaluator.canEnableModule(
            miUiVersion = miVersion,
            sdkConfig = SdkConfig.getConfig(),
            miPushKillSwitch = RConfigManager.getConfig().isMiPushEnabled()
        )
    }

    /**
     * Registers for mi push,
     * only when running in the application's main process
     */
    internal fun initialiseMiPush(context: Context) {
        try {
            Logger.v("$tag initialiseMiPush() : Will initialise Mi Push if required.")
            // Registration is skipped unless this is the main process; exceptions from the check
            // or from registerPush are logged, not rethrown.
            if (!shouldInit(context)) {
                Logger.v("$tag initialiseMiPush() : Mi Push service already running need to re-initialise")
                return
            }

            Logger.v("$tag initialiseMiPush() : Will register for Mi Push")
            MiPushClient.registerPush(
                context.applicationContext,
                SdkConfig.getConfig().push.miPush.appId,
                SdkConfig.getConfig().push.miPush.appKey
            )
        } catch (e: Exception) {
            Logger.e("$tag initialiseMiPush() : Exception: ", e)
        }
    }

    /**
     * It makes sure that MiPush is registering from the proper process
     *
     * @param context Application Context
     * @return boolean true if registration can be done from this process false otherwise
     */
    private fun shouldInit(context: Context): Boolean {
        // Each running process entry is compared against this process's pid and the package name;
        // only a match on both returns true, so app processes whose names differ from the package
        // name do not register.
        val activityManager = (
            context.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            ) ?: return false
        val processInfos = activityManager.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    fun scheduleTokenRegistrationRetry(context: Context) {
        try {
            // A call made while the app is in the background is dropped without scheduling
            // anything.
            if (!MoEngage.isAppForeground()) {
                return
            }
            Logger.v("$tag scheduleTokenRegistrationRetry() : Will schedule token registration retry.")
            if (scheduler == null || scheduler?.isShutdown == true) {
                scheduler = Executors.newScheduledThreadPool(1)
            }

            val task = Runnable {
                initMiPushIfRequired(context)
            }
            // The delay is tokenRetryInterval in seconds, so a value of 20 runs
            // initMiPushIfRequired once, 20 seconds later; the task does not repeat by itself.
            scheduler?.schedule(
                task,
                SdkConfig.getConfig().push.tokenRetryInterval, TimeUnit.SECONDS
            )
        } catch (e: Exception) {
            Logger.e("$tag scheduleTokenRegistrationRetry() : ", e)
        }
    }

    /**
     * shutdownNow cancels any retry still waiting; the next scheduleTokenRegistrationRetry call
     * creates a fresh scheduler.
     */
    override fun goingToBackground() {
        try {
            Logger.v("$tag goingToBackground() : Will shutdown scheduler.")
            if (scheduler != null && scheduler?.isShutdown == false) {
                scheduler?.shutdownNow()
            }
        } catch (e: Exception) {
            Logger.e("$tag goingToBackground() : ", e)
        }
    }

    /**
     * Both the eligibility check and registerPush run inside the task given to TaskManager, not
     * inline in this call.
     */
    fun initMiPushIfRequired(context: Context) {
        Logger.v("$tag initMiPushIfRequired() : Will try to initialise Mi Push.")
        val task = object : Task {
            override fun execute() {
                if (canRegisterForPush(context)) {
                    initialiseMiPush(context)
                } else {
                    Logger.v("$tag Pre-conditions not met, cannot initialise Mi Push.")
                }
            }
        }
        TaskManager.getInstance().execute(task)
    }

    /**
     * Calls android.os.SystemProperties.get through reflection with the MIUI version key; returns
     * null when the class loader is null or any reflective step throws, for example when the class
     * or method cannot be found.
     */
    internal fun getMiUiVersion(): String? {
        return try {
            (this::class.java.classLoader)?.let {
                val systemProperties = it.loadClass("android.os.SystemProperties")
                val method = systemProperties.getDeclaredMethod("get", String::class.java)
                method.invoke(systemProperties, "ro.miui.ui.version.code") as String
            }
        } catch (e: Exception) {
            Logger.e("$tag getMiUiVersion() : MiUI version not found.")
            null
        }
    }

    /**
     * Posts to the main looper so listener callbacks run on the main thread whatever thread calls
     * this; each listener call has its own try/catch, so one throwing listener does not stop the
     * rest.
     */
    internal fun notifyNonMoEngageMessage(
        context: Context,
        message: MiPushMessage,
        notifyType: NotifyType
    ) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            object : Runnable {
                override fun run() {
                    try {
                        // Only click and pass-through types reach listeners; any other NotifyType
                        // returns from run without doing anything.
                        when (notifyType) {
                            NotifyType.NOTIFICATION_CLICK -> {
                                MoEMiPushHelper.getInstance()
                                    .getEventListener()
                                    .forEach { listener: MiPushEventListener ->
                                        try {
                                            listener.onNonMoEngageNotificationClicked(
                                                context,
                                                message
                                            )
                                        } catch (e: Exception) {
                                            Logger.e(
                                                "$tag notifyNonMoEngageMessage() : ",
                                                e
                                            )
                                        }
                                    }
                            }

                            NotifyType.PASS_THROUGH_MESSAGE -> {
                                MoEMiPushHelper.getInstance()
                                    .getEventListener()
                                    .forEach { listener: MiPushEventListener ->
                                        try {
                                            listener.onNonMoEngagePassThroughMessage(
                                                context,
                                                message
                                            )
                                        } catch (e: java.lang.Exception) {
                                            Logger.e(
                                                "$tag notifyNonMoEngageMessage() : ",
                                                e
                                            )
                                        }
                                    }
                            }

                            else -> return
                        }
                    } catch (e: Exception) {
                        Logger.e("$tag notifyNonMoEngageMessage() : ", e)
                    }
                }
            }
        )
    }
}
