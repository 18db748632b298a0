// Stand-in for the maker's Spring database library (not served by any registry): the entity base class; nothing here calls a member of it.
package springbase.lorenwang.db.base;

public class SpdbLwBaseEntity {
}
