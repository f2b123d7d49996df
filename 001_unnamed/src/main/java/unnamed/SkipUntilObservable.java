/*
 * Drops every item of the source until the other stream emits an item or completes, then passes
 * all later source items on. Both subscriptions register in one two-slot resource holder, and
 * every downstream signal goes through the MSa wrapper. An error from either stream, or completion
 * of the source, disposes that holder before being passed down.
 */
package unnamed;

public final class SkipUntilObservable<T, U> extends KMa<T, T> {

    public final hEa<U> other;

    public SkipUntilObservable(hEa<T> source, hEa<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void f(jEa<? super T> s) {
        MSa<T> serial = new MSa<T>(s);

        fFa frc = new fFa(2);
        serial.a(frc);

        final MainObserver<T> main = new MainObserver<T>(serial, frc);

        // Other is subscribed before the source, so a signal it gives during subscription is
        // already recorded when the source starts emitting.
        other.a(new OtherObserver(frc, main, serial));

        source.a(main);
    }

    static final class MainObserver<T> implements jEa<T> {
        public final jEa<? super T> downstream;
        public final fFa resources;

        public yEa upstream;

        /**
         * Written by the other observer and read by the main one, which may run on different
         * threads.
         */
        public volatile boolean otherSignaled;
        /**
         * Only touched inside onNext, so after the first passed item the volatile flag is no
         * longer read.
         */
        public boolean forwarding;

        public MainObserver(jEa<? super T> downstream, fFa resources) {
            this.downstream = downstream;
            this.resources = resources;
        }

        @Override
        public void a(yEa d) {
            if (hFa.a(this.upstream, d)) {
                this.upstream = d;
                resources.b(0, d);
            }
        }

        @Override
        public void onNext(T t) {
            if (forwarding) {
                downstream.onNext(t);
            } else if (otherSignaled) {
                forwarding = true;
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            resources.dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            resources.dispose();
            downstream.onComplete();
        }
    }

    final class OtherObserver implements jEa<U> {
        public final fFa resources;
        public final MainObserver<T> mainObserver;
        public final MSa<T> serial;

        public yEa upstream;

        public OtherObserver(fFa resources, MainObserver<T> mainObserver, MSa<T> serial) {
            this.resources = resources;
            this.mainObserver = mainObserver;
            this.serial = serial;
        }

        @Override
        public void a(yEa d) {
            if (hFa.a(upstream, d)) {
                upstream = d;
                resources.b(1, d);
            }
        }

        @Override
        public void onNext(U t) {
            // One item is enough: the other subscription is dropped and the gate opens for good.
            upstream.dispose();
            mainObserver.otherSignaled = true;
        }

        @Override
        public void onError(Throwable t) {
            resources.dispose();
            serial.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion without any item opens the gate as well.
            mainObserver.otherSignaled = true;
        }
    }
}
