package com.huawei.fans.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 反序列化时候使用的 ObjectInputStream 的一个子类，只解析类名与 "com.huawei.fans" 相同的类，其余类抛出 ClassNotFoundException。
 */
public class HWObjectInputStream extends ObjectInputStream {
    public HWObjectInputStream() throws SecurityException, IOException {
        super();
    }

    public HWObjectInputStream(InputStream input) throws IOException {
        super(input);
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String clsName = desc.getName();
        // The name must equal this string exactly, since equals does no prefix match. Any other
        // descriptor name stops the read with ClassNotFoundException.
        if (!clsName.equals("com.huawei.fans")) {
            throw new ClassNotFoundException(clsName + "not find");
        }
        return super.resolveClass(desc);
    }
}
