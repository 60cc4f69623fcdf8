/*
 * Sets prefManager on a ContraTerresActivity. Each injectMembers call takes one instance from the
 * provider and hands it to the BaseActivity injector, which fills the inherited field. create is a
 * static factory that does the same as the constructor.
 */
package co.altaria.education.ui.contraterres;

import co.altaria.education.data.local.PrefManager;
import co.altaria.education.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContraTerresActivity_MembersInjector implements MembersInjector<ContraTerresActivity> {
  private final Provider<PrefManager> prefManagerProvider;

  public ContraTerresActivity_MembersInjector(Provider<PrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<ContraTerresActivity> create(
      Provider<PrefManager> prefManagerProvider) {
    return new ContraTerresActivity_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(ContraTerresActivity instance) {
    BaseActivity_MembersInjector.injectPrefManager(instance, prefManagerProvider.get());
  }
}
