/*
 * Attachment provider base: subclasses say which item types they accept, and the input type is
 * fixed.
 */
package com.huawei.fans.input;

public abstract class AttachmentInputProvider extends InputProvider {

    /**
     * accept or not
     */
    public abstract boolean acceptsType(int type);

    @Override
    public InputType getInputType() {
        return InputType.ATTACHMENT;
    }

}
