/*
 * Immutable pair of a catalogue image address and its serial number text, both set once by the
 * constructor.
 */
package models;

public class CatalogItem {
    private final String imageUrl;
    private final String srNo;

    public CatalogItem(String imageUrl, String srNo) {
        this.imageUrl = imageUrl;
        this.srNo = srNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSrNo() {
        return srNo;
    }
}
