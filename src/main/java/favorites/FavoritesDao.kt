package favorites

import androidx.room.Dao

/**
 * No file runs a query on this DAO yet, so it declares none.
 */
@Dao
interface FavoritesDao
