/*
 * Base visitor whose start, pause, stop, resume, create, destroy, error, progress and finish
 * callbacks all do nothing, so a subclass overrides only the ones it needs. The nested EventMarker
 * annotation is kept at runtime and is allowed only on types, so it can be read by reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class EventVisitor {
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface EventMarker {
    }

    public  void onStart(Failure2 task2Worker2) {}


    public  void onPause(Description2 worker2) throws Exception{

    };

    public void onStop(Failure2 task2Worker2) throws Exception{

    };


    public  void onResume(EventWorker iWorker) throws Exception{};

    public  void onCreate(Description2 worker2) throws Exception {}

    public  void onDestroy(Description2 worker2) throws Exception {}

    public  void onError(Description2 worker2) throws Exception {}

    public  void onProgress(Description2 worker2) throws Exception {}

    public  void  onFinish(Description2 worker2) throws Exception {}
}
