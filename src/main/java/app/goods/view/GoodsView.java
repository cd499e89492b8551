/*
 * Declares the operations a goods display must offer: showing goods with their prices, messages,
 * error codes, option dialogs, parameters, details and loading state, reporting whether it is
 * active, and storing key-value strings.
 */
package app.goods.view;

import com.rs.dhb.common.callback.OptionsCallback;
import com.rs.dhb.goods.model.NOptionsResult;

import data.dhb.db.BaseGoods;
import data.dhb.db.BaseGoodsPrice;

import java.util.List;
import java.util.Map;

public interface GoodsView {


    /**
     * Goods and their prices arrive as two separate lists; this signature does not itself pair
     * entries.
     */
    void showGoods(List<BaseGoods> list, List<BaseGoodsPrice> baseGoodsPrices);

    void setRefreshing(boolean b);

    boolean isActive();

    void showMessage(String message, String messageDetail);


    void showErrorCode(int errorCode);


    void showOptionDialog(int supply_id, int value, String data);

    void saveValue(String key, String value);

    void showParams(Map<String, String> params);

    /**
     * Detail data is keyed twice, outer key to an inner string map.
     */
    void showGoodsDetail(int supply_id, Map<String, Map<String, String>> data);

    void showOptions(NOptionsResult.NOptionsData options_data, OptionsCallback nOptionsCallback);

    void showLoading();

    void setCancelable(boolean b);
}
