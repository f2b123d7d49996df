/*
 * Single type combining the floor, loading, vote and public beta listener interfaces.
 */
package unnamed;

public interface MultiListener extends BlogFloorListener,
        LoadingListener,
        VoteListener,
        PublicBetaListener {

}
