/*
 * Plain entity for one linked-account row: a nullable id key, an owning user id, an integer type
 * and a text token, with no relations and no DAO session.
 */
package co.weldania.core.dao;

/**
 * An account linked to a user. Nothing in the app reads it yet; DaoMaster keeps its table.
 */
public class LinkedAccount {

    private Long id;
    private Long userId;
    private Integer type;
    private String token;

    /**
     * The argument order id, userId, type, token matches the column order that LinkedAccountDao
     * reads from a cursor.
     */
    public LinkedAccount(Long id, Long userId, Integer type, String token) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.token = token;
    }

    public LinkedAccount() {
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

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
