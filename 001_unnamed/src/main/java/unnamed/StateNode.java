/*
 * Tree node with an integer state that passes changes down to its children. start marks this node
 * active and calls onStart on each child. invalidate sets the whole subtree idle. resetStates
 * walks the subtree but sets idle only on DependencyNode instances. reset sets this node idle and
 * drops its children. Children live in a HashSet, so duplicates are ignored and notification order
 * is unspecified.
 */
package unnamed;

import java.util.HashSet;

/**
 * 状态节点：状态变化时通知其子节点
 */
public class StateNode {

    public static final int STATE_IDLE = 0 ;
    public static final int STATE_ACTIVE = 1 ;
    public static final int STATE_DONE = 2;


    public HashSet<StateNode> children = new HashSet<>(2);
    public int state = STATE_IDLE ;

    public StateNode(){

    }

    public void addChild(StateNode node){
        children.add(node);
    }

    /**
     * 父节点启动时回调
     */
    public void onStart(){}

    /**
     * 标记为已激活并通知所有子节点
     */
    public void start(){
        state = STATE_ACTIVE;

        for(StateNode node : children){
            // Children get onStart rather than start, so their state and their own children stay
            // unchanged unless onStart changes them.
            node.onStart();
        }

    }

    public void resetStates() {
        if(this instanceof DependencyNode){
            state = STATE_IDLE;
        }

        for(StateNode node : children){
            node.resetStates();
        }
    }

    public boolean isActive(){
        return state == STATE_ACTIVE;
    }

    public void invalidate() {
        state = STATE_IDLE ;
        for(StateNode node : children){
            node.invalidate();
        }
    }

    public void reset() {
        state = STATE_IDLE;
        children.clear();
    }

    public void bindListener(NodeListener temp) {

    }
}
