/*
 * Plain entity for the CONTACT_LINK table that ContactLinkDao maps. It holds a nullable id key
 * plus two nullable long references.
 */
package co.weldania.core.dao;

/**
 * A contact of a user. Nothing in the app reads it yet; DaoMaster keeps its table.
 */
public class ContactLink {

    private Long id;
    private Long userId;
    private Long linkOwnerUserId;

    /**
     * Argument order matches the cursor columns 0–2 that ContactLinkDao.readEntity passes.
     */
    public ContactLink(Long id, Long userId, Long linkOwnerUserId) {
        this.id = id;
        this.userId = userId;
        this.linkOwnerUserId = linkOwnerUserId;
    }

    /**
     * The no-argument constructor lets greenDAO or DaoCore.getEntityForClass build an empty
     * instance. Its id stays null until an insert assigns one.
     */
    public ContactLink() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLinkOwnerUserId() {
        return this.linkOwnerUserId;
    }

    public void setLinkOwnerUserId(Long linkOwnerUserId) {
        this.linkOwnerUserId = linkOwnerUserId;
    }
}
