/*
 * Callbacks for three lifecycle steps: prepare, finish and cancel.
 */
package unnamed;

public interface StateListener {
 void onPrepare();

 void onFinish();

 void onCancel();

}
