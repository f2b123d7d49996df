package unnamed;

/**
 * Takes the user's default delivery contact (address, name, phone) that the gift screen loaded.
 */
public interface AddressListener {
    void setDefaultAddress(String defaultAddress);

    void setContactName(String contactName);

    void setContactPhone(String contactPhone);
}
