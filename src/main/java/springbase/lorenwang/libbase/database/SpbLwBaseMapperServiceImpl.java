/*
 * A service base class on MyBatis-Plus ServiceImpl that gives services the same two helpers as
 * SpbLwBaseMapper: bean lookup through SpbLwResourceUtils, and equality conditions added only for
 * present values. The type parameters bind the service to a mapper M and an entity T.
 */
package springbase.lorenwang.libbase.database;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

public abstract class SpbLwBaseMapperServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {
	/**
	 * @param classObj 类对象
	 * @return 数据值
	 * @Description: 获取bean
	 **/
	public <D> D getBean(Class<D> classObj) {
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
	public <E> Wrapper<E> addOrWrapperInfo(Wrapper<E> wrapper, SFunction<E, ?> column, Object value, Boolean isAnd) {
		if (wrapper != null && column != null) {
			var isAddValue = false;
			// Strings count as present unless they are empty or equal "null" ignoring case. For
			// example, "NULL" is skipped but "x" is added. Any non-null non-string value,
			// including 0, is added.
			if (value instanceof String && !((String) value).isEmpty() && !"null".equalsIgnoreCase((String) value)) {
				isAddValue = true;
			} else if (value != null && !(value instanceof String)) {
				isAddValue = true;
			}
			// Wrapper types other than the lambda query and update wrappers pass through without a
			// clause.
			if (wrapper instanceof LambdaQueryWrapper<E> && isAddValue) {
				var wrapperTemp = (LambdaQueryWrapper<E>) wrapper;
				// Passing false for isAnd places OR before this clause. Passing null behaves like
				// true and leaves the AND default.
				if (isAnd != null && !isAnd) {
					wrapperTemp = wrapperTemp.or();
				}
				wrapperTemp.eq(column, value);
			}
			if (wrapper instanceof LambdaUpdateWrapper && isAddValue) {
				var wrapperTemp = (LambdaUpdateWrapper<E>) wrapper;
				if (isAnd != null && !isAnd) {
					wrapperTemp = wrapperTemp.or();
				}
				// The clause is added to the wrapper that was passed in, so callers may ignore the
				// returned value.
				wrapperTemp.eq(column, value);
			}
			return wrapper;
		}
		// A null wrapper or null column returns the wrapper unchanged, which can be null.
		return wrapper;
	}
}
