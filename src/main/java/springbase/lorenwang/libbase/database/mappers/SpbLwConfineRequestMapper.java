package springbase.lorenwang.libbase.database.mappers;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import org.apache.ibatis.annotations.Mapper;

import springbase.lorenwang.libbase.database.SpbLwBaseMapper;
import springbase.lorenwang.libbase.database.entitys.SpbLwConfineRequestEntity;

/**
 * @Description  限制请求接口
 **/
@Mapper
public interface SpbLwConfineRequestMapper extends SpbLwBaseMapper<SpbLwConfineRequestEntity> {
    
    /**
     * 检查key是否是限制访问
     * */
    default boolean checkIsConfineRequest(String key) {
        // Match every row for the key and sort by end time, newest first, so the row fetched is
        // the one with the latest end time.
        LambdaQueryWrapper<SpbLwConfineRequestEntity> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SpbLwConfineRequestEntity::getUseKey, key);
        wrapper.orderByDesc(SpbLwConfineRequestEntity::getEndTime);
        // Only the first row is used when several share the key.
        SpbLwConfineRequestEntity entity = this.selectOne(wrapper, false);
        if (entity == null) {
            return false;
        }
        // A null end time is treated as 0, so it always counts as past. While the end time has not
        // passed the key is confined and its rows stay; once it has, every row for the key is
        // deleted and the result is false.
        if (System.currentTimeMillis() <= (entity.getEndTime() != null ? entity.getEndTime().getTime() : 0L)) {
            return true;
        }
        deleteConfigRequest(key);
        return false;
    }
    
    /**
     * 删除对应key的数据
     * */
    default boolean deleteConfigRequest(String key) {
        try {
            LambdaQueryWrapper<SpbLwConfineRequestEntity> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(SpbLwConfineRequestEntity::getUseKey, key);
            // Removes all rows for the key, not just the latest one.
            return this.delete(wrapper) > 0;
        } catch (IllegalArgumentException ignore) {
            return false;
        }
    }
}
