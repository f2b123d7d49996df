/*
 * Builds a JVM class file. Constant pool entries (Utf8, Integer, String, Class, NameAndType,
 * Fieldref and Methodref) are written into pool, while a chained hash table of Symbols removes
 * duplicates. Each put method fills one of three reusable key Symbols and looks it up with find.
 * Only on a miss does it write the entry bytes, assign the next index and store a new Symbol built
 * from the key. toByteArray then writes the header fields set by setHeader, the pool, and the
 * field and method writer chains.
 */
package unnamed;

public class SymbolTable {

    public String className;
    public int access;
    public int name;
    public int superClassIndex;
    public int interfaceCount;
    public int[] interfaceIndices;
    public final ByteWriter pool;
    /**
     * Next constant pool index to hand out. It starts at 1 because JVM pool indices are 1-based,
     * and toByteArray writes it as constant_pool_count, which is the number of entries plus one.
     */
    public int index;
    /**
     * Hash buckets chained through Symbol.next, indexed by hashCode modulo the array length.
     */
    public Symbol[] items;
    /**
     * Growth trigger, compared against index rather than a separate size counter.
     */
    public int threshold;
    /**
     * Scratch lookup key for Integer constants and Utf8 entries. Every lookup overwrites it.
     */
    public final Symbol key;
    /**
     * Scratch key shared by putString, putNameAndType and putClass.
     */
    public final Symbol nameKey;
    /**
     * Scratch key for field and method refs. The nested putClass, putNameAndType and putUtf8 calls
     * never touch it, so it still holds the ref when the Symbol is built.
     */
    public final Symbol refKey;
    public Symbol[] bootstrapMethods;
    public FieldWriter fields;
    public FieldWriter lastField;
    public MethodWriter methods;
    public MethodWriter lastMethod;
    public int version;

    public SymbolTable() {
        this(0);
    }

    // The argument is ignored.
    public SymbolTable(int flags) {
        this.index = 1;
        this.pool = new ByteWriter();
        this.items = new Symbol[256];
        // 0.75 × 256 gives 192.
        this.threshold = (int) (0.75D * this.items.length);
        this.key = new Symbol();
        this.nameKey = new Symbol();
        this.refKey = new Symbol();
    }

    /**
     * Walks the chain for key's bucket and returns the first entry with the same type for which
     * key.a(item) holds. Returns null when there is none.
     */
    private Symbol find(Symbol key) {
        Symbol item;
        for (item = this.items[key.hashCode % this.items.length]; item != null && (item.type != key.type || !key.a(item)); item = item.next) {
            ;
        }

        return item;
    }

    private void put(Symbol symbol) {
        // index has already been incremented for the symbol being inserted when this check runs.
        // Capacity grows 256 → 513 → 1027, and the threshold goes 192 → 384 → 770.
        if (this.index > this.threshold) {
            int oldCapacity = this.items.length;
            int newCapacity = oldCapacity * 2 + 1;
            Symbol[] newItems = new Symbol[newCapacity];

            int hashCode;
            for (int i = oldCapacity - 1; i >= 0; --i) {
                Symbol nextEntry;
                for (Symbol entry = this.items[i]; entry != null; entry = nextEntry) {
                    hashCode = entry.hashCode % newItems.length;
                    nextEntry = entry.next;
                    // Existing Symbols are relinked at the head of their new bucket, so chain
                    // order may reverse.
                    entry.next = newItems[hashCode];
                    newItems[hashCode] = entry;
                }
            }

            this.items = newItems;
            this.threshold = (int) (0.75D * newCapacity);
        }

        int index = symbol.hashCode % this.items.length;
        symbol.next = this.items[index];
        this.items[index] = symbol;
    }

    private Symbol putString(String value) {
        this.nameKey.d(8, value, (String) null, (String) null);
        Symbol result = this.find(this.nameKey);
        if (result == null) {
            // The putUtf8 argument runs before the tag byte is written, so the Utf8 entry's bytes
            // come first in pool and its index is lower.
            this.pool.writeByteAndShort(8, this.putUtf8(value));
            result = new Symbol(this.index++, this.nameKey);
            this.put(result);
        }
        return result;
    }

    public Symbol putNameAndType(String name, String desc) {
        this.nameKey.d(12, name, desc, null);
        Symbol result = this.find(this.nameKey);
        if (result == null) {
            // Both Utf8 entries are added first, because the tag-12 entry stores their two
            // indices.
            int nameIndex = this.putUtf8(name);
            int descIndex = this.putUtf8(desc);
            this.pool.writeByteAndShort(12, nameIndex).writeShort(descIndex);

            result = new Symbol(this.index++, this.nameKey);
            this.put(result);
        }
        return result;
    }

    public Symbol putConstant(Object value) {
        if (value instanceof Integer) {  // Int
            int iVal = (Integer) value;
            this.key.set(iVal);
            Symbol result = this.find(this.key);
            if (result == null) {
                // Tag 3 followed by the four-byte value.
                this.pool.writeByte(3).putInt(iVal);
                result = new Symbol(this.index++, this.key);
                this.put(result);
            }
            return result;
        } else if (value instanceof String) {// Str
            return this.putString((String) value);
        } else if (value instanceof Type2) {   //Type
            Type2 t = (Type2) value;
            // Sort 10 uses the internal name and any other sort uses the descriptor. Either way
            // the result is a Class entry.
            return this.putClass(t.sort == 10 ? t.getInternalName() : t.getDescriptor());
        } else {
            throw new IllegalArgumentException("value " + value);
        }
    }

    public void setHeader(int version, int access, String className, String superClass, String[] interfaces) {
        this.version = version;
        this.access = access;
        this.name = this.putClass(className).index;
        this.className = className;
        // A null superclass gives index 0.
        this.superClassIndex = superClass == null ? 0 : this.putClass(superClass).index;
        // With null or empty interfaces, interfaceCount and interfaceIndices keep their earlier
        // values, which are 0 and null on a new table.
        if (interfaces != null && interfaces.length > 0) {
            this.interfaceCount = interfaces.length;
            this.interfaceIndices = new int[this.interfaceCount];

            for (int i = 0; i < this.interfaceCount; ++i) {
                this.interfaceIndices[i] = this.putClass(interfaces[i]).index;
            }
        }

    }

    public Symbol putFieldRef(String owner, String name, String desc) {
        this.refKey.d(9, owner, name, desc);
        Symbol result = this.find(this.refKey);
        if (result == null) {
            int ownerIndex = this.putClass(owner).index;
            int nameAndTypeIndex = this.putNameAndType(name, desc).index;
            // Tag 9, then the owner Class index and the NameAndType index.
            this.pool.writeByteAndShort(9, ownerIndex).writeShort(nameAndTypeIndex);
            result = new Symbol(this.index++, this.refKey);
            this.put(result);
        }

        return result;
    }


    public Symbol putClass(String name) {
        this.nameKey.d(7, name, (String) null, (String) null);
        Symbol result = this.find(this.nameKey);
        if (result == null) {
            this.pool.writeByteAndShort(7, this.putUtf8(name));
            result = new Symbol(this.index++, this.nameKey);
            this.put(result);
        }
        return result;
    }

    public int putUtf8(String value) {
        this.key.d(1, value, (String) null, (String) null);
        Symbol result = this.find(this.key);
        if (result == null) {
            this.pool.writeByte(1).writeString(value);
            result = new Symbol(this.index++, this.key);
            this.put(result);
        }
        return result.index;
    }

    public byte[] toByteArray() {
        // 24 fixed bytes: magic 4, version 4, and eight two-byte fields (pool count, access, this,
        // super, interfaces count, fields count, methods count, attributes count). For example,
        // one interface, no members and a 30-byte pool give 24 + 2 + 30 = 56.
        int size = 24 + 2 * this.interfaceCount;
        FieldWriter fResult = this.fields;

        int multiVal = 0;
        while (fResult != null) {
            ++multiVal;
            size += fResult.getSize();
            fResult = fResult.next;
        }

        MethodWriter mResult = this.methods;
        int complicatedVal = 0;
        while (mResult != null) {
            ++complicatedVal;
            size += mResult.getSize();
            mResult = mResult.next;
        }

        size += this.pool.length;
        ByteWriter handledData = new ByteWriter(size);
        // class file magic 0xCAFEBABE
        handledData.putInt(-889275714).putInt(this.version);
        handledData.writeShort(this.index).writeBytes(this.pool.data, 0, this.pool.length);
        // Bits 0x20000 and 0x40000 are removed from access before it is written.
        int mask = 0x60000;
        handledData.writeShort(this.access & ~mask).writeShort(this.name).writeShort(this.superClassIndex);
        handledData.writeShort(this.interfaceCount);

        int idx;
        for (idx = 0; idx < this.interfaceCount; ++idx) {
            handledData.writeShort(this.interfaceIndices[idx]);
        }

        // The count gathered in the sizing loop precedes the fields, which are written in
        // linked-list order. The methods below follow the same pattern.
        handledData.writeShort(multiVal);
        fResult = this.fields;

        while (fResult != null) {
            fResult.a(handledData);
            fResult = fResult.next;
        }

        handledData.writeShort(complicatedVal);
        mResult = this.methods;

        while (mResult != null) {
            mResult.a(handledData);
            mResult = mResult.next;
        }

        // The class is written with zero attributes.
        handledData.writeShort(0);// Attributes
        return handledData.data;
    }

    public Symbol putMethodRef(String owner, String name, String desc, boolean isInterface) {
        // Tag 11 for interface methods, 10 otherwise. Because the tag is part of the key, the same
        // owner, name and descriptor produce separate entries for the two forms.
        int hi = isInterface ? 11 : 10;
        this.refKey.d(hi, owner, name, desc);
        Symbol sy2 = this.find(this.refKey);
        if (sy2 == null) {
            int ownerIndex = this.putClass(owner).index;
            int nameAndTypeIndex = this.putNameAndType(name, desc).index;
            this.pool.writeByteAndShort(hi, ownerIndex).writeShort(nameAndTypeIndex);
            sy2 = new Symbol(this.index++, this.refKey);
            this.put(sy2);
        }

        return sy2;
    }
}
