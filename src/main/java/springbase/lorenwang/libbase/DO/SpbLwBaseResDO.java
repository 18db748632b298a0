package springbase.lorenwang.libbase.DO;

import lombok.Data;

/**
 * 接口返回的基础数据
 *
 **/
@Data
public class SpbLwBaseResDO {
    /**
     * 状态码
     */
    private String statusCode;
    /**
     * 状态信息
     */
    private String statusMsg;
}
