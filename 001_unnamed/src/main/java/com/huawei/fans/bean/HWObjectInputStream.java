package com.huawei.fans.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 反序列化时候使用的 ObjectInputStream 的一个子类，只解析类名以 "com.huawei.fans." 开头的类，其余类抛出 ClassNotFoundException。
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
        // The name must start with this package prefix. Any other
        // descriptor name stops the read with ClassNotFoundException.
        if (!clsName.startsWith("com.huawei.fans.")) {
            throw new ClassNotFoundException(clsName + "not find");
        }
        return super.resolveClass(desc);
    }
}
