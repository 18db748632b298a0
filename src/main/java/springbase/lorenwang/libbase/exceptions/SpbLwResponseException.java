/*
 * Unchecked exception that carries a SpbLwBaseResDO, so code that catches it can read the response
 * from getData.
 */
package springbase.lorenwang.libbase.exceptions;

import springbase.lorenwang.libbase.DO.SpbLwBaseResDO;

/**
 * @Description 返回异常的类，用于扔出异常，快速停止接口执行
 **/
public class SpbLwResponseException extends RuntimeException {
    /**
     * 扔出的对象
     * */
    private final SpbLwBaseResDO data;
    
    public SpbLwResponseException(SpbLwBaseResDO data) {
        this.data = data;
    }
    
    /**
     * Builds a new response holding only this code and message, and the exception's own getMessage
     * stays null.
     */
    public SpbLwResponseException(String code, String msg) {
        data = new SpbLwBaseResDO();
        data.setStatusCode(code);
        data.setStatusMsg(msg);
    }
    
    public SpbLwBaseResDO getData() {
        return data;
    }
}
