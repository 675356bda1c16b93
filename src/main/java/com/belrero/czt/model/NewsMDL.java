/*
 * Mutable holder for one news message, with text fields, category ids and three Integer flags,
 * each with a pass-through getter and setter. Accessor names keep the field underscores, so
 * JavaBeans-based mappers see properties such as big_id and is_top rather than camel-case names.
 */
package com.belrero.czt.model;

public class NewsMDL {
    /**
     * The category ids big_id and small_id are Strings, and no link between them is checked.
     */
    private String big_id;// 大类ID
    private String city;// 城市
    private String content;// 内容
    /**
     * Integer rather than boolean, so it is null when unset, and the class fixes no values for
     * sent or not sent.
     */
    private Integer is_sent;// 是否发送过
    private String title;// 标题

    private String sub_title;
    /**
     * Kept as text; nothing checks that it holds a valid URL.
     */
    private String pic;// 图片URL
    /**
     * is_top and is_lock follow the same boxed-flag pattern, and unboxing an unset one throws
     * NullPointerException.
     */
    private Integer is_top;// 是否置顶
    /**
     * Times are Strings, and no format or ordering is enforced between create_time and
     * expiring_date.
     */
    private String create_time;// 发送时间

    private String small_id;// 小类ID
    private String msg_id;// 消息Id
    private String expiring_date;// 过期时间
    private Integer is_lock;// 是否加锁
    private String userid;

    public String getSmall_id() {
        return small_id;
    }

    public void setSmall_id(String small_id) {
        this.small_id = small_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBig_id() {
        return big_id;
    }

    public void setBig_id(String big_id) {
        this.big_id = big_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIs_sent() {
        return is_sent;
    }

    public void setIs_sent(Integer is_sent) {
        this.is_sent = is_sent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIs_top() {
        return is_top;
    }

    public void setIs_top(Integer is_top) {
        this.is_top = is_top;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getExpiring_date() {
        return expiring_date;
    }

    public void setExpiring_date(String expiring_date) {
        this.expiring_date = expiring_date;
    }

    public Integer getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(Integer is_lock) {
        this.is_lock = is_lock;
    }
}
