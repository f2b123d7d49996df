/*
 * Wraps a test body in a RuleStatement through apply, and offers static call* entry points that
 * each run one lifecycle hook (begin, progress, finish, error or assumption failure) on a given
 * chain. Each private notify* method calls the matching overridable on* hook inside a try block
 * and adds anything it throws to the caller's error list, so a failing hook never stops the
 * caller. Every hook does nothing by default except onMatcherFailure, which forwards to
 * onAssumptionFailure, so subclasses override only the hooks they need.
 */
package unnamed;

import java.util.List;

/**
 * Rule that calls hooks around a test; exceptions thrown by the hooks
 * are collected into the given list.
 */
public abstract class ActionChain implements ChainDecorator {

    public void onBegin( Chain2 description ) {
    }

    /**
     * The raw List parameter is handed on to a List<Throwable> parameter, so the caller's list
     * receives Throwable objects from the hooks.
     */
    public static void callFinish( ActionChain chain, Chain2 description, List errors ) {
        chain.notifyFinish( description, errors );
    }

    public static void callProgress( ActionChain chain, Chain2 description, List errors ) {
        chain.notifyProgress( description, errors );
    }

    public static void callBegin( ActionChain chain, Chain2 description, List errors ) {
        chain.notifyBegin( description, errors );
    }

    public static void callAssumptionFailure( ActionChain chain, AssumptionFailure failure,
                                              Chain2 description, List errors ) {
        chain.notifyAssumptionFailure( failure, description, errors );
    }

    private void notifyFinish( Chain2 description, List<Throwable> errors ) {
        try {
            onFinish( description );
        } catch ( Throwable e ) {
            errors.add( e );
        }
    }

    private void notifyProgress( Chain2 description, List<Throwable> errors ) {
        try {
            onProgress( description );
        } catch ( Throwable e ) {
            errors.add( e );
        }
    }

    public static void callError( ActionChain chain, Throwable error, Chain2 description, List errors ) {
        chain.notifyError( error, description, errors );
    }

    private void notifyError( Throwable error, Chain2 description, List<Throwable> errors ) {
        try {
            onError( error, description );
        } catch ( Throwable e ) {
            errors.add( e );
        }
    }

    /**
     * MatcherFailure is tested first because it is routed to its own hook; any other failure,
     * including a null one, goes straight to onAssumptionFailure.
     */
    private void notifyAssumptionFailure( AssumptionFailure failure, Chain2 description,
                                          List<Throwable> errors ) {
        try {
            if ( failure instanceof MatcherFailure ) {
                onMatcherFailure( (MatcherFailure) failure, description );
            } else {
                onAssumptionFailure( failure, description );
            }
        } catch ( Throwable e ) {
            errors.add( e );
        }
    }

    private void notifyBegin( Chain2 description, List<Throwable> errors ) {
        try {
            onBegin( description );
        } catch ( Throwable e ) {
            errors.add( e );
        }
    }

    public void onError( Throwable error, Chain2 description ) {
    }

    @Deprecated
    public void onAssumptionFailure( AssumptionFailure failure, Chain2 description ) {
    }

    /**
     * This default keeps a subclass that overrides only the deprecated onAssumptionFailure
     * informed of matcher failures as well.
     */
    public void onMatcherFailure( MatcherFailure failure, Chain2 description ) {
        onAssumptionFailure( failure, description );
    }

    public void onFinish( Chain2 description ) {
    }

    public void onProgress( Chain2 description ) {
    }

    /**
     * Only builds a RuleStatement holding this chain, the description and the base statement;
     * apply itself runs neither the base nor any hook.
     */
    @Override
    public ThrowingRunnable3 apply( ThrowingRunnable3 base,
                                    Chain2 description ) {
        return new RuleStatement( this, description, base );
    }

}
