/*
 * Carries one coupon as a mutable object with the same eleven fields as CouponListBean's row
 * classes, each with a getter and a setter, so a sender fills it field by field.
 */
package com.ys.ysm.bean;

/**
 * EventBus event: the coupon chosen on the coupon screen, copied from its list row.
 */
public class CouponsNewBean {
    /**
     * id and coupon_id are separate values, and nothing here derives one from the other, so both
     * must be set.
     */
    private int id;
    private int coupon_id;
    private String title;
    private String price;
    private String condition;
    private int status;
    /**
     * Kept as an int, like the list rows, so a value copies across without conversion.
     */
    private int is_available;
    private int type;
    private int type_id;
    /**
     * Still boxed Longs, as in the rows, so a null copies through as null; unboxing one to long
     * throws when it is null.
     */
    private Long stop_at;
    private Long used_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_available() {
        return is_available;
    }

    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public Long getStop_at() {
        return stop_at;
    }

    public void setStop_at(Long stop_at) {
        this.stop_at = stop_at;
    }

    public Long getUsed_at() {
        return used_at;
    }

    public void setUsed_at(Long used_at) {
        this.used_at = used_at;
    }
}
