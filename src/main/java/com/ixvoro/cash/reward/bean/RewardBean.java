/*
 * Models one reward card: RewardBean extends BaseBean with a card id, price, coin count, prize
 * list and extra display fields. It can be built from server JSON in two ways. buildRewardBeans
 * reads the "cards" array of a JSON object into GsonConvertBean elements and renames their keys
 * onto RewardBean through convertToRewardBean. buildRewards maps a bare JSON array straight onto
 * RewardBean. Both log failures and return an empty or partial list. The class also defines its
 * own Parcel layout, separate from BaseBean's.
 */
package com.ixvoro.cash.reward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvoro.cash.bean.PrizeListBean;
import com.ixvoro.cash.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardBean extends BaseBean {
    private int mCardId;
    private String mPrice;
    private int mCoin;
    private PrizeListBean mPrizeListBean;
    private String color_img;
    private String detail_desc;
    private String date;
    private int original_amount;
    private String tag_img;
    private int discount_count;

    /**
     * Hides BaseBean.CREATOR. This layout begins with the coin int, then tag and type, while
     * BaseBean's begins with the title string, so a parcel written by one class can't be read with
     * the other's creator.
     */
    public static final Creator<RewardBean> CREATOR = new Creator<RewardBean>() {
        @Override
        public RewardBean createFromParcel(Parcel in) {
            return readBean(in);
        }

        // reads fields in the same order as writeToParcel writes them
        public RewardBean readBean(Parcel in) {
            // Inherited fields are private to BaseBean, so they are filled through its setters.
            // mCoin is set directly because this anonymous creator sits inside RewardBean.
            RewardBean bean = new RewardBean();
            bean.mCoin = in.readInt();
            bean.setTag(in.readInt());
            bean.setType(in.readInt());
            bean.setTitle(in.readString());
            bean.setDescription(in.readString());
            bean.setIcon(in.readString());
            bean.setBanner(in.readString());
            bean.setColor_img(in.readString());
            bean.setDetail_desc(in.readString());
            bean.setDate(in.readString());
            bean.setOriginal_amount(in.readInt());
            return bean;
        }

        // Returns an empty typed array of the requested length for Parcelable array reads.
        @Override
        public RewardBean[] newArray(int size) {
            return new RewardBean[size];
        }
    };

    /**
     * When built by convertToRewardBean, the coin comes from the server key "amount".
     */
    public int getCoin() {
        return mCoin;
    }

    public void setCoin(int coin) {
        this.mCoin = coin;
    }

    public int getCardId() {
        return mCardId;
    }

    public void setCardId(int cardId) {
        this.mCardId = cardId;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }


    public String getColor_img() {
        return color_img;
    }

    public void setColor_img(String color_img) {
        this.color_img = color_img;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public void setPrizeListBean(PrizeListBean mPrizeListBean) {
        this.mPrizeListBean = mPrizeListBean;
    }

    public PrizeListBean getPrizeListBean() {
        return mPrizeListBean;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(int original_amount) {
        this.original_amount = original_amount;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public int getDiscount_count() {
        return discount_count;
    }

    public void setDiscount_count(int discount_count) {
        this.discount_count = discount_count;
    }

    /**
     * Prints only the fields declared in this class; the inherited title, description, icon,
     * banner, type and tag are left out.
     */
    @Override
    public String toString() {
        return "RewardBean{" +
                "mCardId=" + mCardId +
                ", mPrice='" + mPrice + '\'' +
                ", mCoin=" + mCoin +
                ", mPrizeListBean=" + mPrizeListBean +
                ", color_img='" + color_img + '\'' +
                ", detail_desc='" + detail_desc + '\'' +
                ", date='" + date + '\'' +
                ", original_amount=" + original_amount +
                ", tag_img='" + tag_img + '\'' +
                ", discount_count=" + discount_count +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values: coin, tag and type as ints, then seven strings from title through
     * date, then original_amount as an int. Any added field must go into readBean at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCoin);
        dest.writeInt(getTag());
        dest.writeInt(getType());
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeString(getIcon());
        dest.writeString(getBanner());
        dest.writeString(getColor_img());
        dest.writeString(getDetail_desc());
        dest.writeString(getDate());
        dest.writeInt(getOriginal_amount());
    }

    /**
     * Expects a JSON object whose "cards" value is an array. For example,
     * {"cards":[{"card_id":5,"card_type_name":"A","amount":100}]} yields one RewardBean with card
     * id 5, title A and coin 100. Without a "cards" key the list comes back empty.
     */
    public static List<RewardBean> buildRewardBeans(String s) {
        List<RewardBean> rewardBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("cards")) {
                //cards转下级json
                JSONArray cards = jsonObject.optJSONArray("cards");
                // The array is turned back into text so JsonUtils can map it. The TypeToken
                // subclass keeps the generic List element type available at runtime.
                List<GsonConvertBean> gsonConvertBeans = JsonUtils.fromJson(cards.toString(), new TypeToken<List<GsonConvertBean>>() {}.getType());
                // Converted beans keep the server's element order.
                for (GsonConvertBean gsonConvertBean : gsonConvertBeans) {
                    RewardBean rewardBean = gsonConvertBean.convertToRewardBean();
                    rewardBeans.add(rewardBean);
                }
            }
        } catch (JSONException e) {
            // Failures are only logged, and the list built so far is returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rewardBeans;
    }

    /**
     * Takes a bare JSON array and maps each element onto RewardBean itself. There is no
     * GsonConvertBean step here, so the key renaming done by convertToRewardBean does not apply.
     */
    public static List<RewardBean> buildRewards(String s) {
        List<RewardBean> rewardBeans = new ArrayList<>();
        try {
            // Parsing with JSONArray first rejects input that is not a JSON array; the
            // JSONException is logged and an empty list is returned.
            JSONArray jsonArray = new JSONArray(s);
            List<RewardBean> gsonConvertBeans = JsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<RewardBean>>() {}.getType());
            // Copies into the local ArrayList, so the returned list is never the one JsonUtils
            // produced.
            for (RewardBean rewardBean : gsonConvertBeans) {
                rewardBeans.add(rewardBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rewardBeans;
    }

    /**
     * Field names match the keys of one "cards" element, so JsonUtils can fill it before
     * convertToRewardBean copies it across.
     */
    public class GsonConvertBean {
        public int card_id;
        public int card_type_id;
        public String card_type_name;
        public String icon;
        public String banner;
        public String desc;
        public int amount;
        public String price;
        public String color_img;
        public String detail_desc;
        public String date;
        private int original_amount;
        private String tag_img;
        private int discount_count;




        @Override
        public String toString() {
            return "GsonConvertBean{" +
                    "card_id=" + card_id +
                    ", card_type_id=" + card_type_id +
                    ", card_type_name='" + card_type_name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", banner='" + banner + '\'' +
                    ", desc='" + desc + '\'' +
                    ", amount=" + amount +
                    ", price='" + price + '\'' +
                    ", color_img='" + color_img + '\'' +
                    ", detail_desc='" + detail_desc + '\'' +
                    ", date='" + date + '\'' +
                    ", original_amount=" + original_amount +
                    ", tag_img='" + tag_img + '\'' +
                    ", discount_count=" + discount_count +
                    '}';
        }

        /**
         * Copies the server fields, including date, onto a new RewardBean.
         */
        public RewardBean convertToRewardBean() {
            // Renames as it copies: card_type_id becomes type, card_type_name becomes title, desc
            // becomes description and amount becomes coin. The remaining fields keep their names.
            RewardBean rewardBean = new RewardBean();
            rewardBean.setCardId(card_id);
            rewardBean.setType(card_type_id);
            rewardBean.setTitle(card_type_name);
            rewardBean.setIcon(icon);
            rewardBean.setBanner(banner);
            rewardBean.setDescription(desc);
            rewardBean.setCoin(amount);
            rewardBean.setPrice(price);
            rewardBean.setColor_img(color_img);
            rewardBean.setDetail_desc(detail_desc);
            rewardBean.setDate(date);
            rewardBean.setOriginal_amount(original_amount);
            rewardBean.setTag_img(tag_img);
            rewardBean.setDiscount_count(discount_count);
            return rewardBean;
        }

        public String getTag_img() {
            return tag_img;
        }

        public void setTag_img(String tag_img) {
            this.tag_img = tag_img;
        }

        public int getDiscount_count() {
            return discount_count;
        }

        public void setDiscount_count(int discount_count) {
            this.discount_count = discount_count;
        }

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public int getCard_type_id() {
            return card_type_id;
        }

        public void setCard_type_id(int card_type_id) {
            this.card_type_id = card_type_id;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getColor_img() {
            return color_img;
        }

        public void setColor_img(String color_img) {
            this.color_img = color_img;
        }

        public String getDetail_desc() {
            return detail_desc;
        }

        public void setDetail_desc(String detail_desc) {
            this.detail_desc = detail_desc;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getOriginal_amount() {
            return original_amount;
        }

        public void setOriginal_amount(int original_amount) {
            this.original_amount = original_amount;
        }
    }
}
