/*
 * Immutable product record of id, name, image address and wastage. Each is kept as the string
 * given to the constructor, and nothing here parses or checks it.
 */
package models;

public class CompanyProduct {
    private final String productId;
    private final String productName;
    private final String imageUrl;
    private final String wastage;

    public CompanyProduct(String productId, String productName, String imageUrl, String wastage) {
        this.productId = productId;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.wastage = wastage;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWastage() {
        return wastage;
    }
}
