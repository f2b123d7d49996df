package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Unbounded linked queue. offer uses an atomic swap of the producer end, so several threads may
 * offer at once. poll reads and then moves the consumer end without a compare-and-set, so only one
 * thread may poll at a time.
 */
public final class LinkedQueue<T> implements PollableQueue<T> {
    public final AtomicReference<Node<T>> producerNode;
    public final AtomicReference<Node<T>> consumerNode;

    /**
     * The node's own reference is its next link. The value is written before the node is linked,
     * so the ordered store in setNext publishes it with the node.
     */
    final static class Node<E> extends AtomicReference<Node<E>> {
        public static final long serialVersionUID = 2404266111789071508L;
        public E value;

        public Node() {
        }

        /**
         * Set the new value of the node.
         * 
         * @param value the new value
         */
        public void setValue(E value) {
            this.value = value;
        }

        /**
         * Take the value and clean out so we don't accidentally reference stale values.
         * 
         * @return the value
         */
        public E takeValue() {
            // Clearing the slot lets the value be collected while this node lives on as the new
            // empty sentinel.
            E v = getValue();
            setValue(null);
            return v;
        }

        public E getValue() {
            return value;
        }

        /**
         * Get the next node reference.
         * 
         * @return the next Node
         */
        public Node<E> getNext() {
            return get();
        }

        /**
         * Set the next reference in the node.
         * 
         * @param n the new next node
         */
        public void setNext(Node<E> n) {
            // Ordered store, cheaper than a volatile write; a poll spinning on getNext still sees
            // it.
            lazySet(n);
        }

        /**
         * Construct a node with an initial value.
         * 
         * @param value the value, not null (not verified)
         */
        public Node(E value) {
            setValue(value);
        }
    }

    public LinkedQueue() {
        this.producerNode = new AtomicReference<Node<T>>();
        this.consumerNode = new AtomicReference<Node<T>>();
        // An empty queue has both ends on one empty sentinel node, which is what isEmpty compares.
        Node<T> node = new Node<T>();
        setConsumerNode(node);
        swapProducerNode(node);
    }

    public void setConsumerNode(final Node<T> node) {
        consumerNode.lazySet(node);
    }

    /**
     * Offer two values one after the other.
     * 
     * @param first the first value
     * @param second the second value
     * @return true (always)
     */
    @Override
    public boolean offerAll(final T first, final T second) {
        offer(first);
        offer(second);
        return true;
    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both ends share a node. An offer that has swapped but not yet linked
        // already counts as non-empty.
        return peekConsumerNode() == peekProducerNode();
    }

    public Node<T> readConsumerNode() {
        return consumerNode.get();
    }

    public Node<T> peekConsumerNode() {
        return consumerNode.get();
    }

    public Node<T> peekProducerNode() {
        return producerNode.get();
    }

    /**
     * Offer a value.
     * 
     * @param value the value to offer, not null
     * @return true (always)
     */
    @Override
    public boolean offer(final T value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        // Swap first, then link, so concurrent offers each get a distinct predecessor. Between
        // these two steps the old node has no next, and poll spins over that gap.
        Node<T> newNode = new Node<T>(value);
        Node<T> oldProducerNode = swapProducerNode(newNode);
        oldProducerNode.setNext(newNode);
        return true;
    }

    @Override
    @Nullable
    public T poll() {
        // The consumer node is always an emptied sentinel; the first value lives in its next node.
        final Node<T> oldConsumerNode = readConsumerNode();
        final Node<T> nextNode = oldConsumerNode.getNext();
        if (nextNode != null) {
            final T nextValue = nextNode.takeValue();
            // The taken node becomes the new sentinel only after its value is cleared.
            setConsumerNode(nextNode);
            return nextValue;
        }
        /*
         * offer() swaps the producer node before linking it, so when the producer node differs from the
         * consumer node a value is on its way: wait until the next node is linked.
         */
        else if (oldConsumerNode != peekProducerNode()) {
            Node<T> linkedNode;
            while ((linkedNode = oldConsumerNode.getNext()) == null) {
                // producer node has been published but not linked
                // spin wait while offer completes
            }
            final T nextValue = linkedNode.takeValue();
            setConsumerNode(linkedNode);
            return nextValue;
        } else {
            // Both ends share a node, so the queue is empty.
            return null;
        }
    }

    public Node<T> swapProducerNode(final Node<T> newNode) {
        return producerNode.getAndSet(newNode);
    }
}
