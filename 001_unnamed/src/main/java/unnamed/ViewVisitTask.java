/*
 * Deferred view-visit reporting that is gated on a recent user touch. When no touch is recorded,
 * the task only logs to the debug and full trace configs when they are enabled. Otherwise it may
 * clear the touch flag once the visit count reaches 3. It then notifies TrackerFacade of the pause
 * and passes the weakly held activity, params and resume flag to the handler.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewVisitTask implements Runnable
{
    public final ViewVisitManager.VisitType visitType;
    
    public final WeakReference activityRef;
    
    public final boolean fromResume;
    
    public final ViewVisitHandler handler;
    
    public final JSONObject params;
    
    public ViewVisitTask(final ViewVisitManager.VisitType visitType, final WeakReference activityRef,
            final boolean fromResume, final ViewVisitHandler handler, final JSONObject params)
    {
        this.visitType = visitType;
        this.activityRef = activityRef;
        this.fromResume = fromResume;
        this.handler = handler;
        this.params = params;
    }
    
    @Override
    public void run()
    {
        // Without a touch, no visit is reported at all. The two logs are only diagnostic.
        if (!TouchTracker.isTouched())
        {
            // The debug log also depends on the visit type being traceable, while the full-trace
            // log depends only on its default-enabled setting.
            if (DebugTraceConfig.getInstance().isEnabled() && ViewVisitManager.VisitType.isTraceable(visitType))
            {
                String debugTip = "no touch, skip doViewVisit";
                DebugTraceConfig.getInstance().log(debugTip);
            }
            if (FullTraceConfig.getInstance().isEnabledByDefault())
            {
                String debugTip = "no touch, skip doViewVisit";
                FullTraceConfig.getInstance().log(debugTip);
            }
            return;
        }
        // From the third counted visit on, the touch flag is reset, so later tasks skip until
        // isTouched() reports true again.
        if (ViewVisitManager.getVisitCount() >= 3)
        {
            TouchTracker.setTouched(false);
        }
        final Activity activity = (Activity) activityRef.get();
        
        // A collected activity means neither the pause notice nor the visit callback runs.
        if (activity != null)
        {
            // The pause notice is sent before the handler runs, using the same resume flag.
            TrackerFacade.onActivityPause(activity, fromResume);
            handler.onViewVisit(activity, params, fromResume);
        }
    }
}
