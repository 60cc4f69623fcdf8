/*
 * Holds no state or methods; Dagger builds its single instance through the empty constructor.
 */
package co.altaria.education.data.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CourseCategoryRepository {

    @Inject
    public CourseCategoryRepository() {
    }
}
