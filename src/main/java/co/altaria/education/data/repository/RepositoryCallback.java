/*
 * Receives a repository load's result or its error, as UserRepository.getUser delivers them.
 */
package co.altaria.education.data.repository;

public interface RepositoryCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
