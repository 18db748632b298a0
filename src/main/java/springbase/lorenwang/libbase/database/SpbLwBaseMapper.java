/*
 * A MyBatis-Plus mapper base interface with two default helpers. One looks up beans through
 * SpbLwResourceUtils. The other appends equality conditions only when a value is present, so
 * optional filters can be chained without null checks at each call site.
 */
package springbase.lorenwang.libbase.database;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

/**
 * @Description: 数据库基类
 */
public interface SpbLwBaseMapper<T> extends BaseMapper<T> {
	/**
	 * @param classObj 类对象
	 * @return 数据值
	 * @Description: 获取bean
	 **/
	public default <D> D getBean(Class<D> classObj) {
		return SpbLwResourceUtils.getInstance().getBean(classObj);
	}

	/**
	 * @param wrapper   条件
	 * @param column    字段信息
	 * @param value     值
	 * @param isAnd     是否添加到and语句中,true为and,否则为其他
	 * @return 条件
	 * @Description: 根据值添加不同的条件
	 **/
	public default <E> Wrapper<E> addOrWrapperInfo(Wrapper<E> wrapper, SFunction<E, ?> column, Object value, Boolean isAnd) {
		if (wrapper != null && column != null) {
			var isAddValue = false;
			// Worked cases: "abc" adds a condition. An empty string or "null" in any letter case
			// is skipped. Non-string values such as 0 or false add a condition, and a null value
			// is skipped.
			if (value instanceof String && !((String) value).isEmpty() && !"null".equalsIgnoreCase((String) value)) {
				isAddValue = true;
			} else if (value != null && !(value instanceof String)) {
				isAddValue = true;
			}
			// Only lambda query and lambda update wrappers receive the clause; any other Wrapper
			// type comes back untouched.
			if (wrapper instanceof LambdaQueryWrapper<E> && isAddValue) {
				var wrapperTemp = (LambdaQueryWrapper<E>) wrapper;
				// isAnd equal to false joins this clause to the previous one with OR. Null or true
				// keeps the default AND.
				if (isAnd != null && !isAnd) {
					wrapperTemp = wrapperTemp.or();
				}
				// eq changes the wrapper in place, so returning the original reference still
				// includes the new clause.
				wrapperTemp.eq(column, value);
			}
			if (wrapper instanceof LambdaUpdateWrapper && isAddValue) {
				var wrapperTemp = (LambdaUpdateWrapper<E>) wrapper;
				if (isAnd != null && !isAnd) {
					wrapperTemp = wrapperTemp.or();
				}
				wrapperTemp.eq(column, value);
			}
			return wrapper;
		}
		return wrapper;
	}
}
