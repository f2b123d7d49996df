/*
 * When run, passes failure code -3 to the owning FontLoadTask's callback through
 * onTypefaceRequestFailed.
 */
package unnamed;

public class TypefaceFailureRunnable3 implements Runnable {
        public final FontLoadTask owner;

        public TypefaceFailureRunnable3(FontLoadTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.callback.onTypefaceRequestFailed(-3);
        }
    }
