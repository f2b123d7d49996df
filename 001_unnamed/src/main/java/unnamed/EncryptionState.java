package unnamed;

/**
 * Singleton holder of the encryption flag.
 */
public final class EncryptionState {
    
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    public static final EncryptionState INSTANCE = new EncryptionState();
    
    /**
     * Starts false; being public, it can also be written directly, bypassing setEncrypted.
     */
    public boolean isEncrypted = false;
    
    /**
     * Gets the singleton instance of EncryptionState.
     *
     * @return The singleton instance
     */
    public static EncryptionState getInstance() {
        return INSTANCE;
    }
    
    /**
     * Checks if encryption is currently enabled.
     *
     * @return true if encryption is enabled, false otherwise
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }
    
    /**
     * Sets the encryption state.
     *
     * @param encrypted true to enable encryption, false to disable
     */
    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }
    
}
