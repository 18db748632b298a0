/*
 * Maps one row of the confine_request table, a key plus the time until which that key is confined,
 * and SpbLwConfineRequestMapper reads the row with the latest end time for each key.
 */
package springbase.lorenwang.libbase.database.entitys;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import springbase.lorenwang.db.base.SpdbLwBaseEntity;

/**
 * @Description  限定请求的接口
 **/
@TableName("confine_request")
public class SpbLwConfineRequestEntity extends SpdbLwBaseEntity {
    
    /**
     * 使用当前接口的key
     * */
    @TableField(value = "use_key")
    private String useKey;
    /**
     * 禁止请求的结束时间
     * */
    @TableField(value = "end_time")
    private Date endTime;
    
    public String getUseKey() {
        return useKey;
    }
    
    /**
     * May be null, and the mapper then treats the confinement as already expired.
     */
    public Date getEndTime() {
        return endTime;
    }
    
    public void setUseKey(String useKey) {
        this.useKey = useKey;
    }
    
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
