package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.UUID;

/**
 * Every I/O failure from the wrapped writer is rethrown carrying this instance's tag, so callers
 * can tell its failures from other I/O errors.
 */
public class ThrowingWriter extends ProxyWriter {

    /**
     * 标识本对象抛出的 I/O 异常的唯一标记
     */
    public final Serializable tag = UUID.randomUUID();

    public ThrowingWriter(Writer writer) {
        super(writer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleIOException(IOException e) throws IOException {
        // 把我们自己的 I/O 异常的 Tag 放入异常对象
        throw new TaggedIOException(e, tag);
    }

    /**
     * 判断异常是否由本对象抛出
     * @return 是否由本对象抛出
     */
    public boolean hasTag(Exception e){
        // 验证异常中的 Tag 与相应的 Tag 是否相配
        return TaggedIOException.matchesTag(e, tag);
    }

    /**
     * 如果是此类引起的 I/O 异常，重构并抛到外层
     * @throws IOException
     */
    public void throwTagged(Exception e) throws IOException{
        TaggedIOException.rethrowIfTag(e, tag);
    }

}
