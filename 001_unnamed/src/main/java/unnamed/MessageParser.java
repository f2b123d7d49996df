/*
 * Deprecated parser contract over an xdb input: three parse methods also take an Lcb, parseHeader
 * takes only the xdb, and parse failures are thrown as xYa.
 */
package unnamed;

@Deprecated
public abstract interface MessageParser {
    CYa parseMessage(xdb chain, Lcb paramIntRange) throws xYa;

    zYa parseEntity(xdb chain, Lcb paramIntRange) throws xYa;

    BYa parseBodyInfo(xdb chain, Lcb paramIntRange) throws xYa;

    YXa parseHeader(xdb chain) throws xYa;
    boolean accepts(xdb chain, Lcb paramIntRange);
}
