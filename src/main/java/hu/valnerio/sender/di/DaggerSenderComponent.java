/*
 * Builds the app's object graph once per component and serves it through three entry points: two
 * field-injection methods and a ViewModelProvider.Factory getter. The builder gathers the modules
 * and the private constructor hands them to initialize. initialize links every provider and
 * factory to the ones it depends on, in dependency order. Providers wrapped by DoubleCheck keep
 * the first object they produce, so the context, preference store, database, DAOs, repositories,
 * storage and HTTP stack are shared by every consumer of this component. Factories left unwrapped
 * add no caching here.
 */
package hu.valnerio.sender.di;

import android.content.Context;
import android.content.res.Resources;

import hu.valnerio.sender.RoomInitializerMembersInjector;
import hu.valnerio.sender.RoomInitializer;
import hu.valnerio.sender.factory.LocalDataRepositoryFactory;
import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.BillingAddressInteractorFactory;
import hu.valnerio.sender.factory.CardInteractorFactory;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.CartUseCaseFactory;
import hu.valnerio.sender.factory.CardImageRepositoryFactory;
import hu.valnerio.sender.factory.AppInfoProviderFactory;
import hu.valnerio.sender.factory.FrameStateRepositoryFactory;
import hu.valnerio.sender.factory.VersionCheckInteractorFactory;
import hu.valnerio.sender.factory.OnboardingInteractorFactory;
import hu.valnerio.sender.factory.CartUploadInteractorFactory;
import hu.valnerio.sender.factory.TermsUriProviderFactory;
import hu.valnerio.sender.data.db.Migration7To8Factory;
import hu.valnerio.sender.data.db.Migration8To9Factory;
import hu.valnerio.sender.data.db.Migration9To10Factory;
import hu.valnerio.sender.data.db.Migration10To11Factory;
import hu.valnerio.sender.data.db.Migration11To12Factory;
import hu.valnerio.sender.data.db.Migration12To13Factory;
import hu.valnerio.sender.data.db.Migration1To2Factory;
import hu.valnerio.sender.data.db.Migration2To3Factory;
import hu.valnerio.sender.data.db.Migration3To4Factory;
import hu.valnerio.sender.data.db.Migration4To5Factory;
import hu.valnerio.sender.data.db.Migration5To6Factory;
import hu.valnerio.sender.data.db.Migration6To7Factory;
import hu.valnerio.sender.data.db.SenderRepositoryFactory;
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.PostcardDao;
import hu.valnerio.sender.data.db.PostcardDaoFactory;
import hu.valnerio.sender.data.db.SenderDatabase;
import hu.valnerio.sender.data.db.SenderDatabaseFactory;
import hu.valnerio.sender.data.db.SenderDatabaseModule;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.factory.CartInteractorFactory;
import hu.valnerio.sender.data.db.TransactionDao;
import hu.valnerio.sender.data.db.TransactionDaoFactory;
import hu.valnerio.sender.data.db.CartTransactionRepositoryFactory;
import hu.valnerio.sender.domain.services.TransactionMonitoringService;
import hu.valnerio.sender.domain.services.TransactionMonitoringServiceMembersInjector;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxRepositoryFactory;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxInteractorImplFactory;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerViewModel;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerViewModelFactory;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.ImageSizeReaderFactory;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.context.PostcardStorageFactory;
import hu.valnerio.sender.injection.context.TermsExporterFactory;
import hu.valnerio.sender.injection.network.RetrofitInstanceFactory;
import hu.valnerio.sender.injection.network.HttpClientFactory;
import hu.valnerio.sender.injection.network.NetworkDataSource;
import hu.valnerio.sender.injection.network.NetworkDataSourceFactory;
import hu.valnerio.sender.injection.network.RetrofitFactory;
import hu.valnerio.sender.injection.network.SenderApi;
import hu.valnerio.sender.injection.network.SenderApiFactory;
import hu.valnerio.sender.injection.resources.DeviceInfo;
import hu.valnerio.sender.injection.resources.DeviceInfoFactory;
import hu.valnerio.sender.injection.resources.FaqContent;
import hu.valnerio.sender.injection.resources.FaqContentFactory;
import hu.valnerio.sender.injection.resources.PreferenceStore;
import hu.valnerio.sender.injection.resources.PreferenceStoreFactory;
import hu.valnerio.sender.main.MainPresenterFactory;
import hu.valnerio.sender.main.MainViewModel;
import hu.valnerio.sender.main.MainViewModelFactory;
import hu.valnerio.sender.addressbook.AddressBookPresenterFactory;
import hu.valnerio.sender.addressbook.AddressBookViewModel;
import hu.valnerio.sender.addressbook.AddressBookViewModelFactory;
import hu.valnerio.sender.addressing.adapter.CardBacksPresenterFactory;
import hu.valnerio.sender.addressing.adapter.CardBacksViewModel;
import hu.valnerio.sender.addressing.adapter.CardBacksViewModelFactory;
import hu.valnerio.sender.factory.token.KeepShoppingViewModel;
import hu.valnerio.sender.factory.token.KeepShoppingViewModelFactory;
import hu.valnerio.sender.factory.order.MessageEditorPresenterFactory;
import hu.valnerio.sender.factory.order.MessageEditorViewModel;
import hu.valnerio.sender.factory.order.MessageEditorViewModelFactory;
import hu.valnerio.sender.addressing.recipient.RecipientAddressViewModel;
import hu.valnerio.sender.addressing.recipient.RecipientAddressViewModelFactory;
import hu.valnerio.sender.billingaddress.BillingNameValidatorFactory;
import hu.valnerio.sender.billingaddress.BillingAddressPresenterFactory;
import hu.valnerio.sender.billingaddress.BillingAddressViewModel;
import hu.valnerio.sender.billingaddress.BillingAddressViewModelFactory;
import hu.valnerio.sender.checkout.billinglist.BillingListPresenterFactory;
import hu.valnerio.sender.checkout.billinglist.BillingListViewModel;
import hu.valnerio.sender.checkout.billinglist.BillingListViewModelFactory;
import hu.valnerio.sender.cart.CartPresenterFactory;
import hu.valnerio.sender.cart.CartViewModel;
import hu.valnerio.sender.cart.CartViewModelFactory;
import hu.valnerio.sender.checkout.completion.CompletionViewModel;
import hu.valnerio.sender.checkout.completion.CompletionViewModelFactory;
import hu.valnerio.sender.checkout.upload.UploadPresenterFactory;
import hu.valnerio.sender.checkout.upload.UploadViewModel;
import hu.valnerio.sender.checkout.upload.UploadViewModelFactory;
import hu.valnerio.sender.drafts.DraftsPresenterFactory;
import hu.valnerio.sender.drafts.DraftsViewModel;
import hu.valnerio.sender.drafts.DraftsViewModelFactory;
import hu.valnerio.sender.editing.config.ConfigPresenterFactory;
import hu.valnerio.sender.editing.config.ConfigViewModel;
import hu.valnerio.sender.editing.config.ConfigViewModelFactory;
import hu.valnerio.sender.editor.EditorPresenterFactory;
import hu.valnerio.sender.editor.EditorViewModel;
import hu.valnerio.sender.editor.EditorViewModelFactory;
import hu.valnerio.sender.database.OccasionsPresenterFactory;
import hu.valnerio.sender.database.OccasionsViewModel;
import hu.valnerio.sender.database.OccasionsViewModelFactory;
import hu.valnerio.sender.photopicker.PhotoPickerPresenterFactory;
import hu.valnerio.sender.photopicker.PhotoPickerViewModel;
import hu.valnerio.sender.photopicker.PhotoPickerViewModelFactory;
import hu.valnerio.sender.editing.picker.local.LocalGalleryServiceFactory;
import hu.valnerio.sender.editing.picker.local.LocalGalleryInteractorFactory;
import hu.valnerio.sender.editing.picker.local.LocalPickerViewModel;
import hu.valnerio.sender.editing.picker.local.LocalPickerViewModelFactory;
import hu.valnerio.sender.picker.storage.StorageAccessPickerInteractorFactory;
import hu.valnerio.sender.picker.storage.StorageAccessPickerViewModel;
import hu.valnerio.sender.picker.storage.StorageAccessPickerViewModelFactory;
import hu.valnerio.sender.features.editing.preview.PreviewPresenterFactory;
import hu.valnerio.sender.features.editing.preview.PreviewViewModel;
import hu.valnerio.sender.features.editing.preview.PreviewViewModelFactory;
import hu.valnerio.sender.home.HomePresenterFactory;
import hu.valnerio.sender.home.HomeViewModel;
import hu.valnerio.sender.home.HomeViewModelFactory;
import hu.valnerio.sender.aboutus.AboutUsPresenterFactory;
import hu.valnerio.sender.aboutus.AboutUsViewModel;
import hu.valnerio.sender.aboutus.AboutUsViewModelFactory;
import hu.valnerio.sender.info.contact.CustomerServiceViewModel;
import hu.valnerio.sender.info.contact.CustomerServiceViewModelFactory;
import hu.valnerio.sender.faq.FaqPresenterFactory;
import hu.valnerio.sender.faq.FaqViewModel;
import hu.valnerio.sender.faq.FaqViewModelFactory;
import hu.valnerio.sender.onboarding.OnboardingPresenterFactory;
import hu.valnerio.sender.onboarding.OnboardingViewModel;
import hu.valnerio.sender.onboarding.OnboardingViewModelFactory;
import hu.valnerio.sender.features.info.terms.TermsPresenterFactory;
import hu.valnerio.sender.features.info.terms.TermsViewModel;
import hu.valnerio.sender.features.info.terms.TermsViewModelFactory;
import hu.valnerio.sender.features.cards.SentCardsPresenterFactory;
import hu.valnerio.sender.features.cards.SentCardsViewModel;
import hu.valnerio.sender.features.cards.SentCardsViewModelFactory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.migration.Migration;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Top-level wiring for the app. It builds every interactor, presenter factory and ViewModel
 * factory from three modules, and injects the two objects handed in through SenderComponent.
 */
public final class DaggerSenderComponent implements SenderComponent {
  /**
   * Every use of Context in this class goes through this single cached provider, including the
   * database, migration 1-to-2, storage, pickers, upload interactor and the RoomInitializer
   * injection.
   */
  private Provider<Context> contextProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<FaqContent> faqContentProvider;

  /**
   * Kept unwrapped and passed to both AppInfoProviderFactory and SenderRepositoryFactory, so this
   * class does no caching of what it produces.
   */
  private TermsExporterFactory termsExporterFactory;

  private AppInfoProviderFactory infoInteractorFactory;

  private OnboardingInteractorFactory settingsInteractorFactory;

  private MainPresenterFactory mainPresenterFactory;

  private MainViewModelFactory mainViewModelFactory;

  /**
   * Each migration provider is cached, so every set drawn from migrationsProvider holds the same
   * twelve Migration objects.
   */
  private Provider<Migration> migration1To2Provider;

  private Provider<Migration> migration2To3Provider;

  private Provider<Migration> migration3To4Provider;

  private Provider<Migration> migration4To5Provider;

  private Provider<Migration> migration5To6Provider;

  private Provider<Migration> migration6To7Provider;

  private Provider<Migration> migration7To8Provider;

  private Provider<Migration> migration8To9Provider;

  private Provider<Migration> migration9To10Provider;

  private Provider<Migration> migration10To11Provider;

  private Provider<Migration> migration11To12Provider;

  private Provider<Migration> migration12To13Provider;

  /**
   * Not wrapped in DoubleCheck; whatever set it yields is assembled from the twelve cached
   * migration providers above.
   */
  private Provider<Set<Migration>> migrationsProvider;

  /**
   * Cached, so the postcard DAO, the transaction DAO and the RoomInitializer injection all receive
   * the one database object this component creates.
   */
  private Provider<SenderDatabase> senderDatabaseProvider;

  private Provider<PostcardDao> postcardDaoProvider;

  /**
   * Shared by most interactor factories and by the two private helper methods, all through this
   * one cached instance.
   */
  private Provider<SenderRepository> senderRepositoryProvider;

  private Provider<PostcardStorage> postcardStorageProvider;

  private CardInteractorFactory cardInteractorFactory;

  private ImageSizeReaderFactory imageSizeReaderFactory;

  private CartUseCaseFactory cartUseCaseFactory;

  private OccasionsPresenterFactory occasionsPresenterFactory;

  private OccasionsViewModelFactory occasionsViewModelFactory;

  private FrameStateRepositoryFactory photoInteractorFactory;

  private CardImageRepositoryFactory draftInteractorFactory;

  private PhotoPickerPresenterFactory photoPickerPresenterFactory;

  private PhotoPickerViewModelFactory photoPickerViewModelFactory;

  private LocalGalleryServiceFactory localMediaLoaderFactory;

  private LocalGalleryInteractorFactory localPickerPresenterFactory;

  private LocalPickerViewModelFactory localPickerViewModelFactory;

  private DropboxRepositoryFactory dropboxInteractorFactory;

  private DropboxInteractorImplFactory dropboxPickerPresenterFactory;

  private DropboxPickerViewModelFactory dropboxPickerViewModelFactory;

  private StorageAccessPickerInteractorFactory storageAccessPickerPresenterFactory;

  private StorageAccessPickerViewModelFactory storageAccessPickerViewModelFactory;

  private EditorPresenterFactory editorPresenterFactory;

  private EditorViewModelFactory editorViewModelFactory;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Retrofit> apiClientProvider;

  private Provider<SenderApi> senderApiProvider;

  private Provider<NetworkDataSource> networkDataSourceProvider;

  private CartInteractorFactory syncInteractorFactory;

  private VersionCheckInteractorFactory remoteInteractorFactory;

  private HomePresenterFactory homePresenterFactory;

  private HomeViewModelFactory homeViewModelFactory;

  private DraftsPresenterFactory draftsPresenterFactory;

  private DraftsViewModelFactory draftsViewModelFactory;

  private SentCardsPresenterFactory sentCardsPresenterFactory;

  private SentCardsViewModelFactory sentCardsViewModelFactory;

  private LocalDataRepositoryFactory addressInteractorFactory;

  private CardBacksPresenterFactory cardBacksPresenterFactory;

  private CardBacksViewModelFactory cardBacksViewModelFactory;

  private MessageEditorPresenterFactory messageEditorPresenterFactory;

  private MessageEditorViewModelFactory messageEditorViewModelFactory;

  private PreviewPresenterFactory previewPresenterFactory;

  private PreviewViewModelFactory previewViewModelFactory;

  /**
   * Assigned late in initialize because nothing before the billing section reads it. It is built
   * from the same database provider as the postcard DAO.
   */
  private Provider<TransactionDao> transactionDaoProvider;

  /**
   * Read by billingAddressInteractorFactory, uploadInteractorFactory, the private
   * billingAddressInteractor helper and the TransactionMonitoringService injection. All four see
   * the same cached repository.
   */
  private Provider<CartTransactionRepository> cartTransactionRepositoryProvider;

  private BillingAddressInteractorFactory billingAddressInteractorFactory;

  private CartPresenterFactory cartPresenterFactory;

  private CartViewModelFactory cartViewModelFactory;

  private AddressBookPresenterFactory addressBookPresenterFactory;

  private AddressBookViewModelFactory addressBookViewModelFactory;

  private BillingListPresenterFactory billingListPresenterFactory;

  private BillingListViewModelFactory billingListViewModelFactory;

  private hu.valnerio.sender.addressing.recipient.RecipientAddressPresenterFactory recipientAddressPresenterFactory;

  /**
   * Cached, so the Integer is computed from the resources once, on its first get, and reused for
   * every RecipientAddressViewModel afterwards.
   */
  private Provider<Integer> maxAddressLengthProvider;

  private RecipientAddressViewModelFactory recipientAddressViewModelFactory;

  private BillingAddressPresenterFactory billingAddressPresenterFactory;

  private BillingAddressViewModelFactory billingAddressViewModelFactory;

  private ConfigPresenterFactory configPresenterFactory;

  private ConfigViewModelFactory configViewModelFactory;

  private OnboardingPresenterFactory onboardingPresenterFactory;

  private OnboardingViewModelFactory onboardingViewModelFactory;

  private AboutUsPresenterFactory aboutUsPresenterFactory;

  private AboutUsViewModelFactory aboutUsViewModelFactory;

  private TermsUriProviderFactory userDataInteractorFactory;

  private TermsPresenterFactory termsPresenterFactory;

  private TermsViewModelFactory termsViewModelFactory;

  private CartUploadInteractorFactory uploadInteractorFactory;

  private UploadPresenterFactory uploadPresenterFactory;

  private UploadViewModelFactory uploadViewModelFactory;

  private FaqPresenterFactory faqPresenterFactory;

  private FaqViewModelFactory faqViewModelFactory;

  /**
   * Maps each ViewModel class to the provider that builds it. A class absent from this map gets no
   * provider from this component.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  /**
   * Holds the single ViewModelFactory handed out by viewModelFactory(). It is created lazily from
   * the map above.
   */
  private Provider<co.zsmb.rainbowcake.dagger.ViewModelFactory> viewModelFactoryProvider;

  /**
   * Reachable only through builder().build(). All wiring happens here. initialize calls get on no
   * provider itself, so no database or HTTP client is created during construction.
   */
  private DaggerSenderComponent(SenderComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * The returned builder must have module(...) called before build(), otherwise build() throws.
   */
  public static SenderComponentBuilder builder() {
    return new SenderComponentBuilder();
  }

  /**
   * Builds a new interactor on every call from the same four cached providers that
   * billingAddressInteractorFactory receives. Two calls give two interactors that share one
   * repository, one transaction repository, one network data source and one preference store. Its
   * only caller is the TransactionMonitoringService injection.
   */
  private BillingAddressInteractor billingAddressInteractor() {
    return new BillingAddressInteractor(senderRepositoryProvider.get(), cartTransactionRepositoryProvider.get(), networkDataSourceProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Returns a new reader on each call; the Context passed in is the shared cached one.
   */
  private ImageSizeReader imageSizeReader() {
    return new ImageSizeReader(contextProvider.get());
  }

  /**
   * Creates a new CartUseCase, with a new ImageSizeReader inside it, on each call. The repository
   * and postcard storage it receives are the shared cached instances. Presenters get their
   * CartUseCase through cartUseCaseFactory instead.
   */
  private CartUseCase cartUseCase() {
    return new CartUseCase(senderRepositoryProvider.get(), postcardStorageProvider.get(), imageSizeReader());
  }

  /**
   * Each create call receives the current value of the fields it is given. A field read before its
   * own assignment would therefore be passed as null. Every assignment must stay below all the
   * assignments it reads. For example, moving the postcardDaoProvider line above
   * senderDatabaseProvider would hand PostcardDaoFactory a null database provider.
   */
  private void initialize(final SenderComponentBuilder builder) {
    // The context is taken from builder.module alone. Every later context-based provider depends
    // on this line running first.
    this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(builder.module));
    // deviceInfo and preferenceStore need only the context. Both are read much later by
    // repository, network and interactor factories.
    this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(contextProvider));
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(contextProvider));
    // Resources derive from both the module and the context provider. This line must stay after
    // the context and before the FAQ content and max address length providers that read it.
    this.resourcesProvider = DoubleCheck.provider(ModuleResourcesFactory.create(builder.module, contextProvider));
    // Reads resourcesProvider, so it must follow the resources assignment above.
    this.faqContentProvider = DoubleCheck.provider(FaqContentFactory.create(resourcesProvider));
    this.termsExporterFactory = TermsExporterFactory.create(contextProvider);
    // Combines device info, preferences, FAQ content and the unwrapped terms exporter factory. The
    // same infoInteractorFactory also feeds the About Us, Terms and FAQ presenters further down.
    this.infoInteractorFactory = AppInfoProviderFactory.create(deviceInfoProvider, preferenceStoreProvider, faqContentProvider, termsExporterFactory);
    this.settingsInteractorFactory = OnboardingInteractorFactory.create(preferenceStoreProvider);
    // Each screen follows this pattern: a presenter factory built from interactor factories, then
    // a ViewModel factory built from the presenter factory. The ViewModel factory is entered into
    // the map at the end of initialize.
    this.mainPresenterFactory = MainPresenterFactory.create(infoInteractorFactory, settingsInteractorFactory);
    this.mainViewModelFactory = MainViewModelFactory.create(mainPresenterFactory);
    // Only migration1To2 takes the context, and migration8To9 and migration11To12 also take
    // BillingNameValidatorFactory.getInstance(). All twelve must exist before they are added to the set
    // below.
    this.migration1To2Provider = DoubleCheck.provider(Migration1To2Factory.create(builder.databaseModule, contextProvider));
    this.migration2To3Provider = DoubleCheck.provider(Migration2To3Factory.create(builder.databaseModule));
    this.migration3To4Provider = DoubleCheck.provider(Migration3To4Factory.create(builder.databaseModule));
    this.migration4To5Provider = DoubleCheck.provider(Migration4To5Factory.create(builder.databaseModule));
    this.migration5To6Provider = DoubleCheck.provider(Migration5To6Factory.create(builder.databaseModule));
    this.migration6To7Provider = DoubleCheck.provider(Migration6To7Factory.create(builder.databaseModule));
    this.migration7To8Provider = DoubleCheck.provider(Migration7To8Factory.create(builder.databaseModule));
    this.migration8To9Provider = DoubleCheck.provider(Migration8To9Factory.create(builder.databaseModule, BillingNameValidatorFactory.getInstance()));
    this.migration9To10Provider = DoubleCheck.provider(Migration9To10Factory.create(builder.databaseModule));
    this.migration10To11Provider = DoubleCheck.provider(Migration10To11Factory.create(builder.databaseModule));
    this.migration11To12Provider = DoubleCheck.provider(Migration11To12Factory.create(builder.databaseModule, BillingNameValidatorFactory.getInstance()));
    this.migration12To13Provider = DoubleCheck.provider(Migration12To13Factory.create(builder.databaseModule));
    // Set of 12 individual providers and no collection providers
    SetFactory.Builder migrationsBuilder = SetFactory.builder(12, 0);
    // Adding or removing a migration means changing both the add calls and the count of 12
    // passed when the set builder is created.
    migrationsBuilder.addProvider(migration1To2Provider);
    migrationsBuilder.addProvider(migration2To3Provider);
    migrationsBuilder.addProvider(migration3To4Provider);
    migrationsBuilder.addProvider(migration4To5Provider);
    migrationsBuilder.addProvider(migration5To6Provider);
    migrationsBuilder.addProvider(migration6To7Provider);
    migrationsBuilder.addProvider(migration7To8Provider);
    migrationsBuilder.addProvider(migration8To9Provider);
    migrationsBuilder.addProvider(migration9To10Provider);
    migrationsBuilder.addProvider(migration10To11Provider);
    migrationsBuilder.addProvider(migration11To12Provider);
    migrationsBuilder.addProvider(migration12To13Provider);
    // From here on, migrationsProvider is non-null and can be given to the database factory.
    this.migrationsProvider = migrationsBuilder.build();
    // The database needs the complete migrations set, so it must come after the set is built. Both
    // the postcard DAO and, further down, the transaction DAO are drawn from this same database
    // provider.
    this.senderDatabaseProvider = DoubleCheck.provider(SenderDatabaseFactory.create(builder.databaseModule, contextProvider, migrationsProvider));
    this.postcardDaoProvider = DoubleCheck.provider(PostcardDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    // The repository depends on the postcard DAO, device info and the terms exporter factory, so
    // all three must already be assigned.
    this.senderRepositoryProvider = DoubleCheck.provider(SenderRepositoryFactory.create(postcardDaoProvider, deviceInfoProvider, termsExporterFactory));
    this.postcardStorageProvider = DoubleCheck.provider(PostcardStorageFactory.create(contextProvider));
    // cardInteractorFactory and cartUseCaseFactory are reused by several screens below (occasions,
    // editor, drafts, sent cards, config, card backs, preview).
    this.cardInteractorFactory = CardInteractorFactory.create(senderRepositoryProvider, postcardStorageProvider);
    this.imageSizeReaderFactory = ImageSizeReaderFactory.create(contextProvider);
    this.cartUseCaseFactory = CartUseCaseFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.occasionsPresenterFactory = OccasionsPresenterFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.occasionsViewModelFactory = OccasionsViewModelFactory.create(occasionsPresenterFactory);
    // These two factories (photoInteractorFactory, draftInteractorFactory) both take the
    // repository and postcard storage. draftInteractorFactory also takes imageSizeReaderFactory,
    // so that factory must be assigned first.
    this.photoInteractorFactory = FrameStateRepositoryFactory.create(senderRepositoryProvider, postcardStorageProvider);
    this.draftInteractorFactory = CardImageRepositoryFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.photoPickerPresenterFactory = PhotoPickerPresenterFactory.create(photoInteractorFactory, cartUseCaseFactory, draftInteractorFactory);
    this.photoPickerViewModelFactory = PhotoPickerViewModelFactory.create(photoPickerPresenterFactory);
    // The three picker chains (local gallery, Dropbox, storage access) depend only on the context,
    // and Dropbox also on preferences. They read neither the database nor the network.
    this.localMediaLoaderFactory = LocalGalleryServiceFactory.create(contextProvider);
    this.localPickerPresenterFactory = LocalGalleryInteractorFactory.create(localMediaLoaderFactory);
    this.localPickerViewModelFactory = LocalPickerViewModelFactory.create(localPickerPresenterFactory);
    this.dropboxInteractorFactory = DropboxRepositoryFactory.create(contextProvider, preferenceStoreProvider);
    this.dropboxPickerPresenterFactory = DropboxInteractorImplFactory.create(dropboxInteractorFactory);
    this.dropboxPickerViewModelFactory = DropboxPickerViewModelFactory.create(dropboxPickerPresenterFactory);
    this.storageAccessPickerPresenterFactory = StorageAccessPickerInteractorFactory.create(contextProvider);
    this.storageAccessPickerViewModelFactory = StorageAccessPickerViewModelFactory.create(storageAccessPickerPresenterFactory);
    this.editorPresenterFactory = EditorPresenterFactory.create(photoInteractorFactory, cardInteractorFactory, cartUseCaseFactory);
    this.editorViewModelFactory = EditorViewModelFactory.create(editorPresenterFactory);
    // The network chain runs HTTP client, then Retrofit, then SenderApi, then NetworkDataSource.
    // Each step is cached and reads the one before it, so this order is fixed.
    this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(builder.networkModule));
    this.apiClientProvider = DoubleCheck.provider(RetrofitInstanceFactory.create(builder.networkModule, httpClientProvider));
    this.senderApiProvider = DoubleCheck.provider(SenderApiFactory.create(builder.networkModule, apiClientProvider));
    this.networkDataSourceProvider = DoubleCheck.provider(NetworkDataSourceFactory.create(senderApiProvider));
    // Combines repository, network, storage, preferences and device info. It can only come after
    // networkDataSourceProvider is assigned. Home, drafts, sent cards, card backs and cart all
    // reuse it.
    this.syncInteractorFactory = CartInteractorFactory.create(senderRepositoryProvider, networkDataSourceProvider, postcardStorageProvider, preferenceStoreProvider, deviceInfoProvider);
    // Reused by both the home presenter and the upload presenter.
    this.remoteInteractorFactory = VersionCheckInteractorFactory.create(networkDataSourceProvider, deviceInfoProvider);
    this.homePresenterFactory = HomePresenterFactory.create(syncInteractorFactory, cartUseCaseFactory, remoteInteractorFactory);
    this.homeViewModelFactory = HomeViewModelFactory.create(homePresenterFactory);
    this.draftsPresenterFactory = DraftsPresenterFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory, draftInteractorFactory);
    this.draftsViewModelFactory = DraftsViewModelFactory.create(draftsPresenterFactory);
    this.sentCardsPresenterFactory = SentCardsPresenterFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory);
    this.sentCardsViewModelFactory = SentCardsViewModelFactory.create(sentCardsPresenterFactory);
    // Takes only the repository. It feeds six presenter factories: card backs, message editor,
    // preview, address book, recipient address and billing address.
    this.addressInteractorFactory = LocalDataRepositoryFactory.create(senderRepositoryProvider);
    this.cardBacksPresenterFactory = CardBacksPresenterFactory.create(cartUseCaseFactory, addressInteractorFactory, syncInteractorFactory);
    this.cardBacksViewModelFactory = CardBacksViewModelFactory.create(cardBacksPresenterFactory);
    this.messageEditorPresenterFactory = MessageEditorPresenterFactory.create(addressInteractorFactory);
    this.messageEditorViewModelFactory = MessageEditorViewModelFactory.create(messageEditorPresenterFactory);
    this.previewPresenterFactory = PreviewPresenterFactory.create(cartUseCaseFactory, addressInteractorFactory);
    this.previewViewModelFactory = PreviewViewModelFactory.create(previewPresenterFactory);
    // Draws from the same cached database provider as the postcard DAO. It must stay before the
    // transaction repository, which in turn must precede the billing and upload interactor
    // factories.
    this.transactionDaoProvider = DoubleCheck.provider(TransactionDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    this.cartTransactionRepositoryProvider = DoubleCheck.provider(CartTransactionRepositoryFactory.create(transactionDaoProvider));
    // Receives the same four inputs as the private billingAddressInteractor() helper. It serves
    // the cart, billing list and billing address presenters.
    this.billingAddressInteractorFactory = BillingAddressInteractorFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, preferenceStoreProvider);
    this.cartPresenterFactory = CartPresenterFactory.create(syncInteractorFactory, billingAddressInteractorFactory);
    this.cartViewModelFactory = CartViewModelFactory.create(cartPresenterFactory);
    this.addressBookPresenterFactory = AddressBookPresenterFactory.create(addressInteractorFactory);
    this.addressBookViewModelFactory = AddressBookViewModelFactory.create(addressBookPresenterFactory);
    // BillingNameValidatorFactory.getInstance() is called separately at each point of use here, as
    // it is for the two migrations.
    this.billingListPresenterFactory = BillingListPresenterFactory.create(billingAddressInteractorFactory, BillingNameValidatorFactory.getInstance());
    this.billingListViewModelFactory = BillingListViewModelFactory.create(billingListPresenterFactory);
    this.recipientAddressPresenterFactory = hu.valnerio.sender.addressing.recipient.RecipientAddressPresenterFactory.create(addressInteractorFactory);
    // Must come after resourcesProvider and before the recipient address ViewModel factory, which
    // receives this provider directly alongside its presenter factory.
    this.maxAddressLengthProvider = DoubleCheck.provider(MaxAddressLengthFactory.create(builder.module, resourcesProvider));
    this.recipientAddressViewModelFactory = RecipientAddressViewModelFactory.create(recipientAddressPresenterFactory, maxAddressLengthProvider);
    this.billingAddressPresenterFactory = BillingAddressPresenterFactory.create(addressInteractorFactory, billingAddressInteractorFactory);
    // The billing address ViewModel factory takes the name validator directly as well as its
    // presenter factory.
    this.billingAddressViewModelFactory = BillingAddressViewModelFactory.create(billingAddressPresenterFactory, BillingNameValidatorFactory.getInstance());
    this.configPresenterFactory = ConfigPresenterFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.configViewModelFactory = ConfigViewModelFactory.create(configPresenterFactory);
    this.onboardingPresenterFactory = OnboardingPresenterFactory.create(settingsInteractorFactory);
    this.onboardingViewModelFactory = OnboardingViewModelFactory.create(onboardingPresenterFactory);
    this.aboutUsPresenterFactory = AboutUsPresenterFactory.create(infoInteractorFactory);
    this.aboutUsViewModelFactory = AboutUsViewModelFactory.create(aboutUsPresenterFactory);
    this.userDataInteractorFactory = TermsUriProviderFactory.create(senderRepositoryProvider);
    this.termsPresenterFactory = TermsPresenterFactory.create(infoInteractorFactory, userDataInteractorFactory);
    this.termsViewModelFactory = TermsViewModelFactory.create(termsPresenterFactory);
    // Takes seven inputs, spread across database, network, context, preferences, storage and
    // device info. Every one of them must be assigned above this line.
    this.uploadInteractorFactory = CartUploadInteractorFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, contextProvider, preferenceStoreProvider, postcardStorageProvider, deviceInfoProvider);
    // The upload presenter pairs this interactor with the same remoteInteractorFactory that the
    // home presenter uses.
    this.uploadPresenterFactory = UploadPresenterFactory.create(uploadInteractorFactory, remoteInteractorFactory);
    this.uploadViewModelFactory = UploadViewModelFactory.create(uploadPresenterFactory);
    this.faqPresenterFactory = FaqPresenterFactory.create(infoInteractorFactory);
    this.faqViewModelFactory = FaqViewModelFactory.create(faqPresenterFactory);
    // ViewModel class -> provider map with 27 entries
    MapProviderFactory.Builder viewModelsBuilder = MapProviderFactory.builder(27);
    // Keys are the ViewModel classes themselves; the values are the ViewModel factories assigned
    // above.
    viewModelsBuilder.put(MainViewModel.class, mainViewModelFactory);
    viewModelsBuilder.put(OccasionsViewModel.class, occasionsViewModelFactory);
    viewModelsBuilder.put(PhotoPickerViewModel.class, photoPickerViewModelFactory);
    viewModelsBuilder.put(LocalPickerViewModel.class, localPickerViewModelFactory);
    viewModelsBuilder.put(DropboxPickerViewModel.class, dropboxPickerViewModelFactory);
    viewModelsBuilder.put(StorageAccessPickerViewModel.class, storageAccessPickerViewModelFactory);
    viewModelsBuilder.put(EditorViewModel.class, editorViewModelFactory);
    viewModelsBuilder.put(HomeViewModel.class, homeViewModelFactory);
    viewModelsBuilder.put(DraftsViewModel.class, draftsViewModelFactory);
    viewModelsBuilder.put(SentCardsViewModel.class, sentCardsViewModelFactory);
    viewModelsBuilder.put(CardBacksViewModel.class, cardBacksViewModelFactory);
    viewModelsBuilder.put(MessageEditorViewModel.class, messageEditorViewModelFactory);
    // This entry, the CustomerService entry and the Completion entry come straight from static
    // methods of their factories. They take no dependency from this component.
    viewModelsBuilder.put(KeepShoppingViewModel.class, KeepShoppingViewModelFactory.getInstance());
    viewModelsBuilder.put(PreviewViewModel.class, previewViewModelFactory);
    viewModelsBuilder.put(CartViewModel.class, cartViewModelFactory);
    viewModelsBuilder.put(AddressBookViewModel.class, addressBookViewModelFactory);
    viewModelsBuilder.put(BillingListViewModel.class, billingListViewModelFactory);
    viewModelsBuilder.put(RecipientAddressViewModel.class, recipientAddressViewModelFactory);
    viewModelsBuilder.put(BillingAddressViewModel.class, billingAddressViewModelFactory);
    viewModelsBuilder.put(ConfigViewModel.class, configViewModelFactory);
    viewModelsBuilder.put(OnboardingViewModel.class, onboardingViewModelFactory);
    viewModelsBuilder.put(AboutUsViewModel.class, aboutUsViewModelFactory);
    viewModelsBuilder.put(CustomerServiceViewModel.class, CustomerServiceViewModelFactory.create());
    viewModelsBuilder.put(TermsViewModel.class, termsViewModelFactory);
    viewModelsBuilder.put(CompletionViewModel.class, CompletionViewModelFactory.getInstance());
    viewModelsBuilder.put(UploadViewModel.class, uploadViewModelFactory);
    viewModelsBuilder.put(FaqViewModel.class, faqViewModelFactory);
    // The map provider must be built before the lambda below runs. The lambda reads this field
    // only when the ViewModel factory is first requested.
    this.viewModelProvidersProvider = viewModelsBuilder.build();
    // The first get runs the lambda, which builds a ViewModelFactory from the map at that moment.
    // Every later get returns that same ViewModelFactory object.
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new co.zsmb.rainbowcake.dagger.ViewModelFactory(viewModelProvidersProvider.get()));
  }

  /**
   * Sets five fields on an object created elsewhere and returns the same instance. Reading
   * senderDatabaseProvider here causes the database to be created on the first call, through its
   * factory and the migrations set. The postcard DAO injected next comes from that same database.
   */
  private RoomInitializer injectRoomInitializer(RoomInitializer instance) {
    RoomInitializerMembersInjector.injectContext(instance, contextProvider.get());
    RoomInitializerMembersInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    RoomInitializerMembersInjector.injectResources(instance, resourcesProvider.get());
    RoomInitializerMembersInjector.injectSenderDatabase(instance, senderDatabaseProvider.get());
    RoomInitializerMembersInjector.injectPostcardDao(instance, postcardDaoProvider.get());
    return instance;
  }

  /**
   * Each call builds a new BillingAddressInteractor and a new CartUseCase, but passes the shared
   * cached transaction repository. Injecting two services gives each its own interactor and use
   * case, while both share one CartTransactionRepository.
   */
  private TransactionMonitoringService injectTransactionMonitoringService(
      TransactionMonitoringService instance) {
    TransactionMonitoringServiceMembersInjector.injectCheckoutInteractor(instance, billingAddressInteractor());
    TransactionMonitoringServiceMembersInjector.injectPostcardInteractor(instance, cartUseCase());
    TransactionMonitoringServiceMembersInjector.injectTransactionDiskDataSource(instance, cartTransactionRepositoryProvider.get());
    return instance;
  }

  /**
   * The returned instance is discarded because injection changes the passed service in place.
   */
  @Override
  public void inject(TransactionMonitoringService service) {
    injectTransactionMonitoringService(service);
  }

  /**
   * Field injection happens in place on the passed initializer, exactly as in the service overload
   * above.
   */
  @Override
  public void inject(RoomInitializer roomInitializer) {
    injectRoomInitializer(roomInitializer);
  }

  /**
   * Returns the same factory object on every call, built on the first call.
   */
  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  /**
   * Collects the modules before the component exists; build() fills in any module still null.
   */
  public static final class SenderComponentBuilder {
    /**
     * Required: build() refuses to proceed without it, and it is the source of the context,
     * resources and max address length.
     */
    private AppResourceProvider module;

    /**
     * Only build() assigns this field and networkModule, so both are always default instances.
     */
    private SenderDatabaseModule databaseModule;

    private RetrofitFactory networkModule;

    private SenderComponentBuilder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null, so a null module fails here
     * rather than in build(). A second call replaces the module set by the first.
     */
    public SenderComponentBuilder module(AppResourceProvider module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    /**
     * Each call creates a separate component with its own cached database, repositories and HTTP
     * stack. Defaults assigned on a first build stay on the builder, so a second build reuses
     * those same module objects but wraps them in new providers.
     */
    public SenderComponent build() {
      if (module == null) {
        // The message is the canonical name of AppResourceProvider followed by " must be set".
        throw new IllegalStateException(AppResourceProvider.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        this.databaseModule = new SenderDatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new RetrofitFactory();
      }
      return new DaggerSenderComponent(this);
    }
  }
}
