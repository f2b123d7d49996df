/*
 * Parses a JVM class file held fully in memory: the constructor indexes the constant pool, and
 * accept walks the class structure. It reports the type of each class-level
 * RuntimeVisibleAnnotations entry to MethodMatcher.checkOwner, then asks MethodMatcher.match for a
 * MethodVisitor per method, which receives local variable names and slots from LocalVariableTable.
 * Byte offsets into the array drive every step. readString resolves constant-pool indexes through
 * items and caches decoded text in strings, sharing one char buffer per accept call. Annotations
 * are looked up only when includeAnnotations is true, and they are reported before any method.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassFileReader {

    /**
     * Decoded UTF-8 constants, indexed by constant-pool index and filled lazily by readString;
     * null means the entry has not been decoded yet.
     */
    public final String[] strings;
    /**
     * The whole class file; every offset used in this class indexes into it.
     */
    public final byte[] bytes;
    /**
     * For each constant-pool index, the offset just past that entry's tag byte; index 0 and the
     * second slot of each long or double stay 0.
     */
    public final int[] items;

    /**
     * Read only by accept: when false, the class attribute scan is skipped and no annotation
     * reaches checkOwner.
     */
    public boolean includeAnnotations;
    /**
     * Offset of access_flags, right after the constant pool; the class header, fields, methods and
     * attributes are all located from here.
     */
    public final int header;
    /**
     * Largest UTF-8 entry in bytes, including its tag and 2-byte length, so a char buffer of this
     * size holds any decoded string, since each char uses at least one byte.
     */
    public final int maxStringLength;

    /**
     * Reads the stream to its end and closes it even when reading fails, then walks the constant
     * pool once; an IOException from read or close propagates out of the constructor.
     */
    public ClassFileReader(InputStream input, boolean includeAnnotations) throws IOException {
        this.includeAnnotations = includeAnnotations;
        // Read the entire class file into memory.
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final byte[] temp = new byte[1024];
        try {
            for (;;) {
                int n = input.read(temp);
                if (n == -1) {
                    break;
                }
                if (n > 0) {
                    stream.write(temp, 0, n);
                }
            }
        } finally {
            input.close();
        }
        this.bytes = stream.toByteArray();

        // Scan the constant pool and set up an index of constants.
        items = new int[readUnsignedShort(8)];
        final int itemCount = items.length;
        strings = new String[itemCount];
        // Offset 10 is the first constant-pool entry, after the 4-byte magic, two 2-byte version
        // numbers and the 2-byte constant_pool_count read at offset 8. Entries are numbered from
        // 1, so a count of N means N-1 slots.
        int index = 10;
        int maxStringLength = 0;
        for (int i = 1; i < itemCount; i++) {
            // Example: a tag at offset 10 gives items[1] = 11, where its payload begins.
            items[i] = index + 1;
            int size;
            switch (bytes[index]) {
                case 9:  // field reference
                case 10: // method reference
                case 11: // interface method reference
                case 3:  // int
                case 4:  // float
                case 12: // name and type
                case 17: // dynamic constant
                case 18: // invokedynamic
                    size = 5;
                    break;
                // A long or double takes 9 bytes and two pool slots; the extra i++ leaves the
                // second slot's items entry at 0. Example: tag 5 at offset 10 sets items[1] = 11,
                // advances index to 19, and the loop continues at slot 3.
                case 5: // long
                case 6: // double
                    size = 9;
                    i++;
                    break;
                case 1: { // UTF-8 string
                    // The 2-byte length after the tag gives the payload size; a 4-byte string
                    // occupies 7 bytes and raises maxStringLength to 7 if that is larger.
                    size = 3 + readUnsignedShort(index + 1);
                    if (size > maxStringLength) {
                        maxStringLength = size;
                    }
                    break;
                }
                case 15: { // method handle
                    size = 4;
                    break;
                }
                // Every tag not listed is taken as 3 bytes: the tag plus one 2-byte index.
                default:
                    size = 3;
                    break;
            }
            index += size;
        }
        this.maxStringLength = maxStringLength;
        header = index;
    }

    /**
     * Reports annotation types first, then visits every method in file order. Member offsets are
     * found by walking attribute lengths, because fields and methods vary in size.
     */
    public void accept(MethodMatcher visitor) {
        final char[] charBuffer = new char[maxStringLength];
        int attributeOffset = 0;
        // Read the RuntimeVisibleAnnotations attribute if present.
        int runtimeAnnotation = 0;
        if (includeAnnotations) {
            // runtimeAttribute starts at the class attributes_count, so each attribute header is
            // read 2 bytes further on: name at +2, length at +4, data at +8. Adding 6 + length
            // keeps that 2-byte lag for the next attribute.
            int runtimeAttribute = getAttributes();
            final int numAttributes = readUnsignedShort(runtimeAttribute);
            //noinspection UnnecessaryLabelOnBreakStatement
            attrs: while (attributeOffset < numAttributes) {
                final String attributeName = readString(runtimeAttribute + 2, charBuffer);
                if ("RuntimeVisibleAnnotations".equals(attributeName)) {
                    // +8 skips the lag, the name index and the length, landing on num_annotations.
                    runtimeAnnotation = runtimeAttribute + 8;
                    break attrs;
                } else {
                    final int attributeLength = readInt(runtimeAttribute + 4);
                    runtimeAttribute += 6 + attributeLength;
                }
                attributeOffset += 1;
            }
        }
        // From here: this_class at +2, super_class at +4, interfaces_count at +6, and the 2-byte
        // interface indexes from +8.
        int offset = header;
        final int classItem = items[readUnsignedShort(offset + 4)];

        int count = readUnsignedShort(offset + 6);
        int cursor = offset + 8;
        for (int i = 0; i < count; ++i) {
            cursor += 2;
        }
        
        // cursor now sits past the interface indexes, at fields_count.
        final int fieldCount = readUnsignedShort(cursor);
        final int fields = cursor + 2;

        int methodCount = fieldCount;
        cursor = fields;
        // Skip fields
        while (methodCount > 0) {
            // Each field or method has 8 fixed bytes (access, name, descriptor, attributes_count)
            // before its attributes, and each attribute is a 6-byte header plus its length.
            final int attributesCount = readUnsignedShort(cursor + 6);
            cursor += 8;
            // Skip field attributes
            for (int j = 0; j < attributesCount; ++j) {
                final int attributeLength = readInt(cursor + 2);
                cursor += 6 + attributeLength;
            }
            --methodCount;
        }
        // After all fields, cursor is at methods_count.
        methodCount = readUnsignedShort(cursor);
        cursor += 2;

        // Skip methods
        while (methodCount > 0) {
            final int attributesCount = readUnsignedShort(cursor + 6);
            cursor += 8;
            // Skip method attributes
            for (int j = 0; j < attributesCount; ++j) {
                final int attributeLength = readInt(cursor + 2);
                cursor += 6 + attributeLength;
            }
            --methodCount;
        }
        // Skip class attributes
        final int attributesCount = readUnsignedShort(cursor);
        cursor += 2;
        for (int j = 0; j < attributesCount; ++j) {
            final int attributeLength = readInt(cursor + 2);
            cursor += 6 + attributeLength;
        }
        // Each annotation begins with its type descriptor index; skipAnnotation returns the offset
        // of the next annotation.
        if (runtimeAnnotation != 0) {
            final int numAnnotations = readUnsignedShort(runtimeAnnotation);
            int currentAnnotation = runtimeAnnotation + 2;
            for (int i = 0; i < numAnnotations; ++i) {
                String annotationType = readString(currentAnnotation, charBuffer);
                visitor.checkOwner(annotationType);
                currentAnnotation = skipAnnotation(currentAnnotation);
            }
        }

        // Skip the fields again to reach the methods.
        int method = fields;
        // Ends with method at methods_count, by the same walk as above.
        for (int i = 0; i < fieldCount; i++) {
            final int fieldAttributes = readUnsignedShort(method + 6);
            method += 8;
            for (int j = 0; j < fieldAttributes; ++j) {
                method += 6 + readInt(method + 2);
            }
        }

        // Read the methods.
        int methodCount2 = readUnsignedShort(method);
        method += 2;
        // readMember returns the offset just after the member it read, which is where the next
        // member starts.
        for (int i = 0; i < methodCount2; i++) {
            method = readMember(visitor, charBuffer, method);
        }
    }

    /**
     * offset holds a 2-byte constant-pool index of a UTF-8 entry; the first call decodes it, and
     * later calls reuse the cached String.
     */
    private String readString(int offset, char[] charBuffer) {
        int index = readUnsignedShort(offset);
        String result = strings[index];
        if (result != null) {
            return result;
        }

        int item = items[index];
        // item points past the tag, so its first 2 bytes are the length and the text starts 2
        // bytes later.
        result = readUtf8(item + 2, readUnsignedShort(item), charBuffer);
        strings[index] = result;
        return result;
    }

    /**
     * Decodes modified UTF-8 with a small state machine: c counts continuation bytes still
     * expected and e accumulates bits. Example: E2 82 AC gives e = 2, then e = 0x82, then char
     * 0x20AC. A lead byte whose continuation bytes run past the end emits nothing.
     */
    private String readUtf8(int index, int destLength, char[] charBuffer) {
        int length = destLength;
        int i = index;
        int j = 0;
        int end = i + length;
        byte[] b = bytes;
        int c = 0;
        char e = '\0';
        while (i < end) {
            int a = b[i++];
            switch (c) {
                case 0:
                    a = a & 0xFF;
                    // Bytes below 0x80 map straight to one char; 0xC0 to 0xDF open a two-byte
                    // sequence.
                    if (a < 0x80) { // 0xxxxxxx
                        charBuffer[j++] = (char) a;
                    } else if (a < 0xE0 && a > 0xBF) { // 110x xxxx 10xx xxxx
                        e = (char) (a & 0x1F);
                        c = 1;
                    } else { // 1110 xxxx 10xx xxxx 10xx xxxx
                        e = (char) (a & 0x0F);
                        c = 2;
                    }
                    break;
                case 1:
                    // Only the low 6 bits of a continuation byte are used, so the sign from
                    // reading a signed byte does not matter.
                    charBuffer[j++] = (char) ((e << 6) | (a & 0x3F));
                    c = 0;
                    break;
                case 2:
                    e = (char) ((e << 6) | (a & 0x3F));
                    c = 1;
                    break;
                default:
                    break;
            }
        }
        return new String(charBuffer, 0, j);
    }

    /**
     * Reads one member starting at start and records the Code attribute's data offset. It asks the
     * visitor whether it wants this method and, if so and bytecode exists, reports each
     * LocalVariableTable entry through visitLocal. It returns the offset after the member whether
     * or not the member was visited.
     */
    private int readMember(MethodMatcher visitor, char[] charBuffer, int start) {
        final int access = readUnsignedShort(start);
        final String name = readString(start + 2, charBuffer);
        final String desc = readString(start + 4, charBuffer);
        int code = 0;
        int index = start + 8;
        final int attributes = readUnsignedShort(start + 6);

        // Skip attributes
        for (int i = 0; i < attributes; ++i) {
            final String attributeName = readString(index, charBuffer);
            final int attributeLength = readInt(index + 2);
            index += 6;
            if (attributeName.equals("Code")) {
                // code points at the Code body: max_stack, max_locals, then code_length at +4.
                code = index;
            }
            index += attributeLength;
        }
        final int memberEnd = index;
        final MethodVisitor mv = visitor.match(access, name, desc);
        // With no visitor, or no Code attribute (as for abstract or native methods), there are no
        // locals to report.
        if (mv == null || code == 0) {
            return memberEnd;
        }

        // Decodes the debug information from the attributes.
        int localIndex = 0;
        int localTypeIndex = 0;
        
        // Skip the code and the exception table
        int codeLength = readInt(code + 4);
        int codeOffset = code + 8;
        int count = readUnsignedShort(codeOffset + codeLength);
        // Skips the bytecode, the 2-byte exception_table_length and 8 bytes per handler to reach
        // the Code attribute's own attributes_count.
        codeOffset += codeLength + 2 + 8 * count;

        // Scan the attributes.
        count = readUnsignedShort(codeOffset);
        index = codeOffset + 2;
        for (int i = 0; i < count; ++i) {
            String name2 = readString(index, charBuffer);
            if (name2.equals("LocalVariableTable")) {
                // +6 skips the name index and length, landing on the table's entry count; if
                // several tables appear, the last one wins.
                localIndex = index + 6;
            } else if (name2.equals("LocalVariableTypeTable")) {
                localTypeIndex = index + 6;
            }
            index += 6 + readInt(index + 2);
        }

        index = localTypeIndex;
        if (localIndex != 0) {
            if (index != 0) {
                int signatureSlotIndex = 3 * readUnsignedShort(index);
                index += 2;
                int[] signatureIndexes = new int[signatureSlotIndex];
                while (signatureSlotIndex > 0) {
                    signatureIndexes[--signatureSlotIndex] = index + 6; // signature
                    signatureIndexes[--signatureSlotIndex] = readUnsignedShort(index + 8); // index
                    signatureIndexes[--signatureSlotIndex] = readUnsignedShort(index); // start pc
                    index += 10;
                }
            }

            // Report the local variable names.
            count = readUnsignedShort(localIndex);
            index = localIndex + 2;
            for (int i = 0; i < count; ++i) {
                // Each entry is 10 bytes: start_pc, length, name index at +4, descriptor index,
                // and slot at +8.
                int slot = readUnsignedShort(index + 8);
                String debugName = readString(index + 4, charBuffer);
                mv.visitLocal(debugName, slot);
                index += 10;
            }
        }
        return memberEnd;
    }

    /**
     * Returns the offset of the class attributes_count by skipping interfaces, fields and methods.
     * u trails each member by 2 bytes, so attributes_count is read at u+8 and each attribute
     * length at u+12. u += 8 moves to the next member, and u += 2 after each loop removes the lag
     * and passes the next count.
     */
    private int getAttributes() {
        // Skip the class header.
        int u = header + 8 + readUnsignedShort(header + 6) * 2;
        // Skip the fields and methods.
        for (int i = readUnsignedShort(u); i > 0; --i) {
            for (int j = readUnsignedShort(u + 8); j > 0; --j) {
                u += 6 + readInt(u + 12);
            }
            u += 8;
        }
        u += 2;
        for (int i = readUnsignedShort(u); i > 0; --i) {
            for (int j = readUnsignedShort(u + 8); j > 0; --j) {
                u += 6 + readInt(u + 12);
            }
            u += 8;
        }
        u += 2;
        return u;
    }

    /**
     * offset points at type_index; returns the offset after the annotation. Each pair is a 2-byte
     * name index followed by one element_value.
     */
    private int skipAnnotation(int offset) {
        // type_index, num_element_value_pairs, then name index and value per pair.
        final int pairs = readUnsignedShort(offset + 2);
        offset += 4;
        for (int i = 0; i < pairs; ++i) {
            offset = skipElementValue(offset + 2);
        }
        return offset;
    }

    /**
     * Returns the offset just past one element_value whose tag byte is at offset.
     */
    private int skipElementValue(int offset) {
        switch (bytes[offset]) {
            // Enum: the tag plus two 2-byte indexes.
            case 'e':
                return offset + 5;
            case '@':
                return skipAnnotation(offset + 1);
            // Array: the tag, a 2-byte count, then that many values, each skipped recursively.
            case '[': {
                final int values = readUnsignedShort(offset + 1);
                offset += 3;
                for (int i = 0; i < values; ++i) {
                    offset = skipElementValue(offset);
                }
                return offset;
            }
            default:
                // Constant and class values: the tag plus one 2-byte index.
                return offset + 3;
        }
    }

    /**
     * Big-endian, as class files store numbers; masking each byte keeps the result in 0 to 65535.
     */
    private int readUnsignedShort(final int offset) {
        byte[] b = bytes;
        return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
    }

    /**
     * Big-endian 32-bit read; a value with the top bit set comes out negative.
     */
    private int readInt(final int offset) {
        byte[] b = bytes;
        return ((b[offset] & 0xFF) << 24) | ((b[offset + 1] & 0xFF) << 16)
                | ((b[offset + 2] & 0xFF) << 8) | (b[offset + 3] & 0xFF);
    }
}
