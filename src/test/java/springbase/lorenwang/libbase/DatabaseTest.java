/*
 * Runs against the test application's database and checks SpbLwConfineRequestMapper in two ways.
 * It checks how checkIsConfineRequest treats live, expired and unknown keys. It also checks how
 * addOrWrapperInfo adds a condition, through both the mapper and a SpbLwBaseMapperServiceImpl.
 * Rows are inserted with an end time offset from now, and results are checked by counting rows for
 * each key.
 */
package springbase.lorenwang.libbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import springbase.lorenwang.libbase.database.SpbLwBaseMapperServiceImpl;
import springbase.lorenwang.libbase.database.entitys.SpbLwConfineRequestEntity;
import springbase.lorenwang.libbase.database.mappers.SpbLwConfineRequestMapper;

@SpringBootTest
class DatabaseTest {
    @Autowired
    private SpbLwConfineRequestMapper mapper;

    /**
     * A negative offset makes a row that has already expired, for example -60000 ends one minute
     * ago.
     */
    private void insert(String key, long endOffsetMillis) {
        var entity = new SpbLwConfineRequestEntity();
        entity.setUseKey(key);
        entity.setEndTime(new Date(System.currentTimeMillis() + endOffsetMillis));
        mapper.insert(entity);
    }

    /**
     * Counts every row for the key, whatever its end time.
     */
    private long count(String key) {
        return mapper.selectCount(new LambdaQueryWrapper<SpbLwConfineRequestEntity>().eq(SpbLwConfineRequestEntity::getUseKey, key));
    }

    @Test
    void liveConfinementHoldsUntilItsLatestEndTime() {
        // One expired row and one live row: the check stays true on a repeat call, and the count
        // stays at 2, so the expired row is kept while a live one exists.
        insert("live", -60000);
        insert("live", 60000);
        assertTrue(mapper.checkIsConfineRequest("live"));
        assertTrue(mapper.checkIsConfineRequest("live"));
        assertEquals(2, count("live"));
    }

    @Test
    void expiredOrUnknownKeyIsNotConfinedAndExpiredRowsAreDeleted() {
        // With only an expired row, the check returns false and removes the row, taking the count
        // from 1 to 0.
        insert("expired", -60000);
        assertFalse(mapper.checkIsConfineRequest("expired"));
        assertEquals(0, count("expired"));
        assertFalse(mapper.checkIsConfineRequest("unknown"));
    }

    @Test
    void addOrWrapperInfoAddsOnlyPresentValuesJoinedByOrOnExplicitFalse() {
        insert("or-a", 60000);
        insert("or-b", 60000);
        // The empty anonymous subclass fixes the mapper and entity types.
        var service = new SpbLwBaseMapperServiceImpl<SpbLwConfineRequestMapper, SpbLwConfineRequestEntity>() {
        };
        var byMapper = new LambdaQueryWrapper<SpbLwConfineRequestEntity>().eq(SpbLwConfineRequestEntity::getUseKey, "or-a");
        // With false, the value is joined by OR, giving useKey = or-a OR useKey = or-b, which
        // matches 2 rows; the same wrapper is returned.
        assertSame(byMapper, mapper.addOrWrapperInfo(byMapper, SpbLwConfineRequestEntity::getUseKey, "or-b", false));
        // null, "" and "NULL" all count as absent and add nothing, so the count is still 2.
        for (var absent : new String[]{null, "", "NULL"}) {
            mapper.addOrWrapperInfo(byMapper, SpbLwConfineRequestEntity::getUseKey, absent, true);
        }
        assertEquals(2, mapper.selectCount(byMapper));
        var byService = new LambdaQueryWrapper<SpbLwConfineRequestEntity>().eq(SpbLwConfineRequestEntity::getUseKey, "or-a");
        // With null, the value is not joined by OR, so both equalities must hold and no row
        // matches.
        service.addOrWrapperInfo(byService, SpbLwConfineRequestEntity::getUseKey, "or-b", null);
        assertEquals(0, mapper.selectCount(byService));
        // On an update wrapper with no other condition, only the or-b row is matched, so exactly 1
        // row is deleted.
        var update = new LambdaUpdateWrapper<SpbLwConfineRequestEntity>();
        service.addOrWrapperInfo(update, SpbLwConfineRequestEntity::getUseKey, "or-b", false);
        assertEquals(1, mapper.delete(update));
    }
}
