/*
 * Holds an asset whose content is a raw byte array kept in its own field, and answers acceptBytes
 * with true.
 */
package jalrolor.repository.impl;

public class BinaryAsset extends AbstractAsset<byte[]>{
    private byte[] assetContent;

    public BinaryAsset(String uniqueId) {
        super(uniqueId);
    }

    @Override
    public byte[] getAssetContent() {
        return assetContent;
    }

    @Override
    public void setAssetContent(byte[] content) {
        assetContent = content;
    }

    @Override
    public  boolean acceptBytes(){
        return true;
    }
}
