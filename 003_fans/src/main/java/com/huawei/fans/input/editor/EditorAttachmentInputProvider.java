/*
 * Declares no members and extends no provider class.
 */
package com.huawei.fans.input.editor;

public class EditorAttachmentInputProvider {

}
