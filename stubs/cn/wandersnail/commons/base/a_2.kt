// Stand-in for cn.wandersnail.commons.base.a_2 (activity tracker of the wandersnail commons library, not served):
// keeps the live activities of the application, written from the app's calls.
package cn.wandersnail.commons.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

class a_2 private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        private val instance = a_2()

        /** The tracker. */
        @JvmStatic
        fun h(): a_2 = instance
    }

    /** The application given to init, used by the other utilities for a context. */
    internal var application: Application? = null
        private set

    /** Created and not yet destroyed activities; the last one was resumed or created last. */
    private val activities = ArrayList<Activity>()

    /** Starts tracking this application's activities (a new application forgets the old ones). */
    fun init(application: Application) {
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(this)
        synchronized(activities) { activities.clear() }
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /** A live activity of the class with this name, or null. */
    fun getActivity(className: String): Activity? = synchronized(activities) {
        activities.lastOrNull { it.javaClass.name == className }
    }

    /** The top live activity, or null when none is alive. */
    fun k(): Activity? = synchronized(activities) { activities.lastOrNull() }

    /** Finishes every live activity of the class with this name. */
    fun d(className: String) {
        val targets = synchronized(activities) { activities.filter { it.javaClass.name == className } }
        targets.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) {
            activities.remove(activity)
            activities.add(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(activities) {
            if (activities.remove(activity)) activities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
