/*
 * One re-install task entry: campaign id, package name, texts, icon, a list of ReconnectSignBean
 * items, a countdown, reward amounts and a type code. ReconnectInfoBean carries these in its datas
 * list, and ReconnectManager looks them up by package name. It implements Serializable because
 * ReconnectManager.openReconnectDetail puts a whole instance into an Intent extra. Serialization
 * fails at runtime unless the list held in detail, and each ReconnectSignBean in it, are
 * serializable too.
 */
package com.ixvoro.cash.wall.bean;

import java.io.Serializable;
import java.util.List;

public class ReconnectBean implements Serializable {
    /**
     * Campaign id that ReconnectManager.getCampIdByPkgName returns for the matching entry. That
     * method uses -1 to mean no match, so a real id of -1 could not be told apart.
     */
    private int camp_id;
    /**
     * Package name that ReconnectManager compares with exact, case-sensitive equals, both for the
     * campaign id lookup and in findBeanByPkgNames.
     */
    private String pkg_name;
    private String name;
    private String currency;
    private String task_desc;
    private String icon;
    /**
     * Per-entry list of ReconnectSignBean items; toString prints it through the list's own format,
     * such as [a, b].
     */
    private List<ReconnectSignBean> detail;
    private long countdown;
    private String guide_desc;
    private String details_desc;
    private int extra_reward;
    private int install_amount;
    private int count_amount;
    private int current_day;
    /**
     * The existing note gives the only two meanings, 0 and 1; other values get no special handling
     * here.
     */
    private int is_has_extra; // 0无额外奖励，1有额外奖励
    private int remain_amount;
    private int type;

    public int getCamp_id() {
        return camp_id;
    }

    public void setCamp_id(int camp_id) {
        this.camp_id = camp_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ReconnectSignBean> getDetail() {
        return detail;
    }

    public void setDetail(List<ReconnectSignBean> detail) {
        this.detail = detail;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getGuide_desc() {
        return guide_desc;
    }

    public void setGuide_desc(String guide_desc) {
        this.guide_desc = guide_desc;
    }

    public String getDetails_desc() {
        return details_desc;
    }

    public void setDetails_desc(String details_desc) {
        this.details_desc = details_desc;
    }

    public int getExtra_reward() {
        return extra_reward;
    }

    public void setExtra_reward(int extra_reward) {
        this.extra_reward = extra_reward;
    }

    public int getInstall_amount() {
        return install_amount;
    }

    public void setInstall_amount(int install_amount) {
        this.install_amount = install_amount;
    }

    public int getCount_amount() {
        return count_amount;
    }

    public void setCount_amount(int count_amount) {
        this.count_amount = count_amount;
    }

    public int getCurrent_day() {
        return current_day;
    }

    public void setCurrent_day(int current_day) {
        this.current_day = current_day;
    }

    public int getIs_has_extra() {
        return is_has_extra;
    }

    public void setIs_has_extra(int is_has_extra) {
        this.is_has_extra = is_has_extra;
    }

    public int getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(int remain_amount) {
        this.remain_amount = remain_amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One-line dump of every field for logging. String fields are wrapped in quotes, so a null one
     * prints as 'null'. ReconnectManager's debug log prints each bean of its list through this
     * method.
     */
    @Override
    public String toString() {
        return "ReconnectBean{" +
                "camp_id=" + camp_id +
                ", pkg_name='" + pkg_name + '\'' +
                ", name='" + name + '\'' +
                ", currency='" + currency + '\'' +
                ", task_desc='" + task_desc + '\'' +
                ", icon='" + icon + '\'' +
                ", detail=" + detail +
                ", countdown=" + countdown +
                ", guide_desc='" + guide_desc + '\'' +
                ", details_desc='" + details_desc + '\'' +
                ", extra_reward=" + extra_reward +
                ", install_amount=" + install_amount +
                ", count_amount=" + count_amount +
                ", current_day=" + current_day +
                ", is_has_extra=" + is_has_extra +
                ", remain_amount=" + remain_amount +
                ", type=" + type +
                '}';
    }
}
