/*
 * Holds asset content as one String and reports through acceptBytes that it takes no byte content.
 */
package jalrolor.repository.impl;

public class TextAsset extends AbstractAsset<String>{
	
	private String assetContent;

	public TextAsset(String uniqueId) {
		super(uniqueId);
	}

	@Override
	public String getAssetContent() {
		
		return assetContent;
	}

	@Override
	public void setAssetContent(String content) {
		this.assetContent = content;
		
	}

	@Override
	public boolean acceptBytes() {
		
		return false;
	}

}
