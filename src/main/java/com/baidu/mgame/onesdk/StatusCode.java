package com.baidu.mgame.onesdk;

/**
 * Negative values are failures and 200 is success. GOOGLE_LOGIN_CODE marks a login type and is not
 * an error.
 */
interface StatusCode {
    /** 获取商品列表 成功*/
    int GET_PRODUCT_SUCCESS = 200;

    /** 获取商品列表 失败*/
    int GET_PRODUCT_FAILED = -12002;

    /** 获取商品列表 参数错误*/
    int GET_PRODUCT_PARAMETER_ERROR = -12001;

    /** 谷歌登录 失败*/
    int GOOGLE_LOGIN_ERROR = -12003;

    /** Facebook 失败*/
    int FACEBOOK_LOGIN_ERROR = -12004;

    /** 登录参数错误*/
    int LOGIN_PARAM_ERROR = -12005;

    /** 从onesdk获取商品列表出错*/
    int ONESDK_SYNC_PRODUCT_EMPTY = -30001;

    /** onesdk校验失败 */
    int ONESDK_GOOGLE_FAILED = -30002;

    /** onesdk接口错误 */
    int ONESDK_GOOGLE_ERROR = -30003;

    /** googlePlay 交易失败 */
    int GOOGLE_PURCHASES_FAILED = -30004;

    /** 无效购买 */
    int GOOGLE_NOT_VALIDPURCHASE = -30005;

    /** 上报结果接口出错 */
    int ONESDK_GOOGLE_REP_FAILED = -30006;

    /** 同步订单出错*/
    int ONESDK_SYNC_ERROR = -30011;

    /** 谷歌登录类型标记*/
    int GOOGLE_LOGIN_CODE = 1016;
}
