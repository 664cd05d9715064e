package hu.valnerio.sender.di;

import android.content.Context;
import android.content.res.Resources;

import hu.valnerio.sender.RoomInitializerMembersInjector;
import hu.valnerio.sender.RoomInitializer;
import hu.valnerio.sender.factory.DbStoreFactory;
import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.factory.SyncTaskFactory;
import hu.valnerio.sender.factory.MessageQueueFactory;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.factory.NotifierFactory;
import hu.valnerio.sender.factory.DeliveryManagerFactory;
import hu.valnerio.sender.factory.RetryPolicyFactory;
import hu.valnerio.sender.factory.OutboxFactory;
import hu.valnerio.sender.factory.DataSourceFactory;
import hu.valnerio.sender.factory.ConfigStoreFactory;
import hu.valnerio.sender.factory.SenderServiceFactory;
import hu.valnerio.sender.factory.HistoryStoreFactory;
import hu.valnerio.sender.data.db.Callback10Factory;
import hu.valnerio.sender.data.db.Callback11Factory;
import hu.valnerio.sender.data.db.Callback12Factory;
import hu.valnerio.sender.data.db.Callback1Factory;
import hu.valnerio.sender.data.db.Callback2Factory;
import hu.valnerio.sender.data.db.Callback3Factory;
import hu.valnerio.sender.data.db.Callback4Factory;
import hu.valnerio.sender.data.db.Callback5Factory;
import hu.valnerio.sender.data.db.Callback6Factory;
import hu.valnerio.sender.data.db.Callback7Factory;
import hu.valnerio.sender.data.db.Callback8Factory;
import hu.valnerio.sender.data.db.Callback9Factory;
import hu.valnerio.sender.data.db.CartRepositoryFactory;
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.PostcardDao;
import hu.valnerio.sender.data.db.CartDaoFactory;
import hu.valnerio.sender.data.db.SenderDatabase;
import hu.valnerio.sender.data.db.SenderDatabaseFactory;
import hu.valnerio.sender.data.db.SenderDatabaseModule;
import hu.valnerio.sender.data.db.SenderRepository;
import hu.valnerio.sender.factory.SenderRepositoryFactory;
import hu.valnerio.sender.data.db.TransactionDao;
import hu.valnerio.sender.data.db.TransactionDaoFactory;
import hu.valnerio.sender.data.db.TransactionRepositoryFactory;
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
import hu.valnerio.sender.addressbook.SessionFactory;
import hu.valnerio.sender.addressbook.AddressBookViewModel;
import hu.valnerio.sender.addressbook.DashboardFactory;
import hu.valnerio.sender.addressing.adapter.CheckoutFactory;
import hu.valnerio.sender.addressing.adapter.CardBacksViewModel;
import hu.valnerio.sender.addressing.adapter.ReceiptFactory;
import hu.valnerio.sender.factory.token.KeepShoppingViewModel;
import hu.valnerio.sender.factory.token.TokenFactory;
import hu.valnerio.sender.factory.order.OrderFactory;
import hu.valnerio.sender.factory.order.MessageEditorViewModel;
import hu.valnerio.sender.factory.order.InvoiceFactory;
import hu.valnerio.sender.addressing.recipient.RecipientAddressViewModel;
import hu.valnerio.sender.addressing.recipient.RetryFactory;
import hu.valnerio.sender.billingaddress.AdjustmentFactory;
import hu.valnerio.sender.billingaddress.LedgerFactory;
import hu.valnerio.sender.billingaddress.BillingAddressViewModel;
import hu.valnerio.sender.billingaddress.SettlementFactory;
import hu.valnerio.sender.checkout.billinglist.StatementFactory;
import hu.valnerio.sender.checkout.billinglist.BillingListViewModel;
import hu.valnerio.sender.checkout.billinglist.ReportFactory;
import hu.valnerio.sender.cart.AuditFactory;
import hu.valnerio.sender.cart.CartViewModel;
import hu.valnerio.sender.cart.AuditLogFactory;
import hu.valnerio.sender.checkout.completion.CompletionViewModel;
import hu.valnerio.sender.checkout.completion.SequenceFactory;
import hu.valnerio.sender.checkout.upload.WorkerFactory;
import hu.valnerio.sender.checkout.upload.UploadViewModel;
import hu.valnerio.sender.checkout.upload.ControllerFactory;
import hu.valnerio.sender.drafts.StoreFactory;
import hu.valnerio.sender.drafts.DraftsViewModel;
import hu.valnerio.sender.drafts.ViewModelFactory;
import hu.valnerio.sender.editing.config.NetworkClientFactory;
import hu.valnerio.sender.editing.config.ConfigViewModel;
import hu.valnerio.sender.editing.config.NetworkServiceFactory;
import hu.valnerio.sender.editor.AuthSessionFactory;
import hu.valnerio.sender.editor.EditorViewModel;
import hu.valnerio.sender.editor.AuthManagerFactory;
import hu.valnerio.sender.database.DatabaseFactory;
import hu.valnerio.sender.database.OccasionsViewModel;
import hu.valnerio.sender.database.DaoFactory;
import hu.valnerio.sender.photopicker.StorageFactory;
import hu.valnerio.sender.photopicker.PhotoPickerViewModel;
import hu.valnerio.sender.photopicker.StorageManagerFactory;
import hu.valnerio.sender.editing.picker.local.PrefsFactory;
import hu.valnerio.sender.editing.picker.local.PrefsManagerFactory;
import hu.valnerio.sender.editing.picker.local.LocalPickerViewModel;
import hu.valnerio.sender.editing.picker.local.PrefsStoreFactory;
import hu.valnerio.sender.picker.storage.FileStreamFactory;
import hu.valnerio.sender.picker.storage.StorageAccessPickerViewModel;
import hu.valnerio.sender.picker.storage.FileManagerFactory;
import hu.valnerio.sender.features.editing.preview.LoggerFactory;
import hu.valnerio.sender.features.editing.preview.PreviewViewModel;
import hu.valnerio.sender.features.editing.preview.LogFactory;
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
  private Provider<Context> contextProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<FaqContent> faqContentProvider;

  private TermsExporterFactory termsExporterFactory;

  private RetryPolicyFactory infoInteractorFactory;

  private ConfigStoreFactory settingsInteractorFactory;

  private MainPresenterFactory mainPresenterFactory;

  private MainViewModelFactory mainViewModelFactory;

  private Provider<Migration> callback4Provider;

  private Provider<Migration> callback5Provider;

  private Provider<Migration> callback6Provider;

  private Provider<Migration> callback7Provider;

  private Provider<Migration> callback8Provider;

  private Provider<Migration> callback9Provider;

  private Provider<Migration> callback10Provider;

  private Provider<Migration> callback11Provider;

  private Provider<Migration> callback12Provider;

  private Provider<Migration> callback1Provider;

  private Provider<Migration> callback2Provider;

  private Provider<Migration> callback3Provider;

  private Provider<Set<Migration>> callbacksProvider;

  private Provider<SenderDatabase> senderDatabaseProvider;

  private Provider<PostcardDao> postcardDaoProvider;

  private Provider<SenderRepository> senderRepositoryProvider;

  private Provider<PostcardStorage> postcardStorageProvider;

  private MessageQueueFactory cardInteractorFactory;

  private ImageSizeReaderFactory imageSizeReaderFactory;

  private NotifierFactory cartUseCaseFactory;

  private DatabaseFactory occasionsPresenterFactory;

  private DaoFactory occasionsViewModelFactory;

  private OutboxFactory photoInteractorFactory;

  private DeliveryManagerFactory draftInteractorFactory;

  private StorageFactory photoPickerPresenterFactory;

  private StorageManagerFactory photoPickerViewModelFactory;

  private PrefsFactory localMediaLoaderFactory;

  private PrefsManagerFactory localPickerPresenterFactory;

  private PrefsStoreFactory localPickerViewModelFactory;

  private DropboxRepositoryFactory dropboxInteractorFactory;

  private DropboxInteractorImplFactory dropboxPickerPresenterFactory;

  private DropboxPickerViewModelFactory dropboxPickerViewModelFactory;

  private FileStreamFactory storageAccessPickerPresenterFactory;

  private FileManagerFactory storageAccessPickerViewModelFactory;

  private AuthSessionFactory editorPresenterFactory;

  private AuthManagerFactory editorViewModelFactory;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Retrofit> apiClientProvider;

  private Provider<SenderApi> senderApiProvider;

  private Provider<NetworkDataSource> networkDataSourceProvider;

  private SenderRepositoryFactory syncInteractorFactory;

  private DataSourceFactory remoteInteractorFactory;

  private HomePresenterFactory homePresenterFactory;

  private HomeViewModelFactory homeViewModelFactory;

  private StoreFactory draftsPresenterFactory;

  private ViewModelFactory draftsViewModelFactory;

  private SentCardsPresenterFactory sentCardsPresenterFactory;

  private SentCardsViewModelFactory sentCardsViewModelFactory;

  private DbStoreFactory addressInteractorFactory;

  private CheckoutFactory cardBacksPresenterFactory;

  private ReceiptFactory cardBacksViewModelFactory;

  private OrderFactory messageEditorPresenterFactory;

  private InvoiceFactory messageEditorViewModelFactory;

  private LoggerFactory previewPresenterFactory;

  private LogFactory previewViewModelFactory;

  private Provider<TransactionDao> transactionDaoProvider;

  private Provider<CartTransactionRepository> cartTransactionRepositoryProvider;

  private SyncTaskFactory billingAddressInteractorFactory;

  private AuditFactory cartPresenterFactory;

  private AuditLogFactory cartViewModelFactory;

  private SessionFactory addressBookPresenterFactory;

  private DashboardFactory addressBookViewModelFactory;

  private StatementFactory billingListPresenterFactory;

  private ReportFactory billingListViewModelFactory;

  private hu.valnerio.sender.addressing.recipient.NotifierFactory recipientAddressPresenterFactory;

  private Provider<Integer> maxAddressLengthProvider;

  private RetryFactory recipientAddressViewModelFactory;

  private LedgerFactory billingAddressPresenterFactory;

  private SettlementFactory billingAddressViewModelFactory;

  private NetworkClientFactory configPresenterFactory;

  private NetworkServiceFactory configViewModelFactory;

  private OnboardingPresenterFactory onboardingPresenterFactory;

  private OnboardingViewModelFactory onboardingViewModelFactory;

  private AboutUsPresenterFactory aboutUsPresenterFactory;

  private AboutUsViewModelFactory aboutUsViewModelFactory;

  private HistoryStoreFactory userDataInteractorFactory;

  private TermsPresenterFactory termsPresenterFactory;

  private TermsViewModelFactory termsViewModelFactory;

  private SenderServiceFactory uploadInteractorFactory;

  private WorkerFactory uploadPresenterFactory;

  private ControllerFactory uploadViewModelFactory;

  private FaqPresenterFactory faqPresenterFactory;

  private FaqViewModelFactory faqViewModelFactory;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  private Provider<co.zsmb.rainbowcake.dagger.ViewModelFactory> viewModelFactoryProvider;

  /**
   * The constructor is private, so instances come only from builder().build(), which has already
   * checked the required module.
   */
  private DaggerSenderComponent(SenderComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new, empty builder, so settings from one builder never carry into another.
   */
  public static SenderComponentBuilder builder() {
    return new SenderComponentBuilder();
  }

  /**
   * Builds a new BillingAddressInteractor on every call from the same providers as
   * billingAddressInteractorFactory. It is used only when injecting TransactionMonitoringService.
   * Call it only after initialize, since it reads provider fields.
   */
  private BillingAddressInteractor billingAddressInteractor() {
    return new BillingAddressInteractor(senderRepositoryProvider.get(), cartTransactionRepositoryProvider.get(), networkDataSourceProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Returns a new instance per call, built around the shared context.
   */
  private ImageSizeReader imageSizeReader() {
    return new ImageSizeReader(contextProvider.get());
  }

  /**
   * Each call yields a new CartUseCase with its own new ImageSizeReader, while the repository and
   * storage come from the shared providers.
   */
  private CartUseCase cartUseCase() {
    return new CartUseCase(senderRepositoryProvider.get(), postcardStorageProvider.get(), imageSizeReader());
  }

  /**
   * Every field is assigned here, once, in dependency order. Each factory receives the provider
   * fields as they stand at that moment, so a provider must be assigned above its first use.
   * Moving a line below one of its consumers hands that consumer null, and the failure shows only
   * later, when an object is requested. contextProvider comes first because many later lines take
   * it.
   */
  private void initialize(final SenderComponentBuilder builder) {
    this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(builder.module));
    this.deviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(contextProvider));
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(contextProvider));
    // Resources derive from both the module and the context provider. This line must stay after
    // the context and before the FAQ content and max address length providers that read it.
    this.resourcesProvider = DoubleCheck.provider(ModuleResourcesFactory.create(builder.module, contextProvider));
    this.faqContentProvider = DoubleCheck.provider(FaqContentFactory.create(resourcesProvider));
    // This factory is passed directly as a dependency rather than wrapped like its neighbours. The
    // info interactor and the sender repository both take it.
    this.termsExporterFactory = TermsExporterFactory.create(contextProvider);
    this.infoInteractorFactory = RetryPolicyFactory.create(deviceInfoProvider, preferenceStoreProvider, faqContentProvider, termsExporterFactory);
    this.settingsInteractorFactory = ConfigStoreFactory.create(preferenceStoreProvider);
    this.mainPresenterFactory = MainPresenterFactory.create(infoInteractorFactory, settingsInteractorFactory);
    this.mainViewModelFactory = MainViewModelFactory.create(mainPresenterFactory);
    // Only callback4 takes the context, and callback11 and callback2 also take
    // AdjustmentFactory.getInstance(). All twelve must exist before they are added to the set
    // below.
    this.callback4Provider = DoubleCheck.provider(Callback4Factory.create(builder.databaseModule, contextProvider));
    this.callback5Provider = DoubleCheck.provider(Callback5Factory.create(builder.databaseModule));
    this.callback6Provider = DoubleCheck.provider(Callback6Factory.create(builder.databaseModule));
    this.callback7Provider = DoubleCheck.provider(Callback7Factory.create(builder.databaseModule));
    this.callback8Provider = DoubleCheck.provider(Callback8Factory.create(builder.databaseModule));
    this.callback9Provider = DoubleCheck.provider(Callback9Factory.create(builder.databaseModule));
    this.callback10Provider = DoubleCheck.provider(Callback10Factory.create(builder.databaseModule));
    this.callback11Provider = DoubleCheck.provider(Callback11Factory.create(builder.databaseModule, AdjustmentFactory.getInstance()));
    this.callback12Provider = DoubleCheck.provider(Callback12Factory.create(builder.databaseModule));
    this.callback1Provider = DoubleCheck.provider(Callback1Factory.create(builder.databaseModule));
    this.callback2Provider = DoubleCheck.provider(Callback2Factory.create(builder.databaseModule, AdjustmentFactory.getInstance()));
    this.callback3Provider = DoubleCheck.provider(Callback3Factory.create(builder.databaseModule));
    // Set of 12 individual providers and no collection providers
    SetFactory.Builder callbacksBuilder = SetFactory.builder(12, 0);
    // Adding or removing a database callback means changing both the add calls and the count of 12
    // passed when the set builder is created.
    callbacksBuilder.addProvider(callback4Provider);
    callbacksBuilder.addProvider(callback5Provider);
    callbacksBuilder.addProvider(callback6Provider);
    callbacksBuilder.addProvider(callback7Provider);
    callbacksBuilder.addProvider(callback8Provider);
    callbacksBuilder.addProvider(callback9Provider);
    callbacksBuilder.addProvider(callback10Provider);
    callbacksBuilder.addProvider(callback11Provider);
    callbacksBuilder.addProvider(callback12Provider);
    callbacksBuilder.addProvider(callback1Provider);
    callbacksBuilder.addProvider(callback2Provider);
    callbacksBuilder.addProvider(callback3Provider);
    this.callbacksProvider = callbacksBuilder.build();
    // The database needs the complete callbacks set, so it must come after the set is built. Both
    // the postcard DAO and, further down, the transaction DAO are drawn from this same database
    // provider.
    this.senderDatabaseProvider = DoubleCheck.provider(SenderDatabaseFactory.create(builder.databaseModule, contextProvider, callbacksProvider));
    this.postcardDaoProvider = DoubleCheck.provider(CartDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    // The sender repository is the most shared dependency. Card, cart, photo, draft, sync,
    // address, user data, billing and upload wiring all take it, so it must be in place before any
    // of them.
    this.senderRepositoryProvider = DoubleCheck.provider(CartRepositoryFactory.create(postcardDaoProvider, deviceInfoProvider, termsExporterFactory));
    this.postcardStorageProvider = DoubleCheck.provider(PostcardStorageFactory.create(contextProvider));
    this.cardInteractorFactory = MessageQueueFactory.create(senderRepositoryProvider, postcardStorageProvider);
    // The factory form feeds the cart use case and draft wiring. The private imageSizeReader()
    // method serves only cartUseCase().
    this.imageSizeReaderFactory = ImageSizeReaderFactory.create(contextProvider);
    this.cartUseCaseFactory = NotifierFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.occasionsPresenterFactory = DatabaseFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.occasionsViewModelFactory = DaoFactory.create(occasionsPresenterFactory);
    this.photoInteractorFactory = OutboxFactory.create(senderRepositoryProvider, postcardStorageProvider);
    this.draftInteractorFactory = DeliveryManagerFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.photoPickerPresenterFactory = StorageFactory.create(photoInteractorFactory, cartUseCaseFactory, draftInteractorFactory);
    this.photoPickerViewModelFactory = StorageManagerFactory.create(photoPickerPresenterFactory);
    this.localMediaLoaderFactory = PrefsFactory.create(contextProvider);
    this.localPickerPresenterFactory = PrefsManagerFactory.create(localMediaLoaderFactory);
    this.localPickerViewModelFactory = PrefsStoreFactory.create(localPickerPresenterFactory);
    this.dropboxInteractorFactory = DropboxRepositoryFactory.create(contextProvider, preferenceStoreProvider);
    this.dropboxPickerPresenterFactory = DropboxInteractorImplFactory.create(dropboxInteractorFactory);
    this.dropboxPickerViewModelFactory = DropboxPickerViewModelFactory.create(dropboxPickerPresenterFactory);
    this.storageAccessPickerPresenterFactory = FileStreamFactory.create(contextProvider);
    this.storageAccessPickerViewModelFactory = FileManagerFactory.create(storageAccessPickerPresenterFactory);
    this.editorPresenterFactory = AuthSessionFactory.create(photoInteractorFactory, cardInteractorFactory, cartUseCaseFactory);
    this.editorViewModelFactory = AuthManagerFactory.create(editorPresenterFactory);
    // The network chain is strictly linear: HTTP client, then API client, then SenderApi, then
    // NetworkDataSource, each built from the one before. builder.networkModule is never null here
    // because build() fills in a default.
    this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(builder.networkModule));
    this.apiClientProvider = DoubleCheck.provider(RetrofitInstanceFactory.create(builder.networkModule, httpClientProvider));
    this.senderApiProvider = DoubleCheck.provider(SenderApiFactory.create(builder.networkModule, apiClientProvider));
    this.networkDataSourceProvider = DoubleCheck.provider(NetworkDataSourceFactory.create(senderApiProvider));
    this.syncInteractorFactory = SenderRepositoryFactory.create(senderRepositoryProvider, networkDataSourceProvider, postcardStorageProvider, preferenceStoreProvider, deviceInfoProvider);
    this.remoteInteractorFactory = DataSourceFactory.create(networkDataSourceProvider, deviceInfoProvider);
    this.homePresenterFactory = HomePresenterFactory.create(syncInteractorFactory, cartUseCaseFactory, remoteInteractorFactory);
    this.homeViewModelFactory = HomeViewModelFactory.create(homePresenterFactory);
    this.draftsPresenterFactory = StoreFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory, draftInteractorFactory);
    this.draftsViewModelFactory = ViewModelFactory.create(draftsPresenterFactory);
    this.sentCardsPresenterFactory = SentCardsPresenterFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory);
    this.sentCardsViewModelFactory = SentCardsViewModelFactory.create(sentCardsPresenterFactory);
    this.addressInteractorFactory = DbStoreFactory.create(senderRepositoryProvider);
    this.cardBacksPresenterFactory = CheckoutFactory.create(cartUseCaseFactory, addressInteractorFactory, syncInteractorFactory);
    this.cardBacksViewModelFactory = ReceiptFactory.create(cardBacksPresenterFactory);
    this.messageEditorPresenterFactory = OrderFactory.create(addressInteractorFactory);
    this.messageEditorViewModelFactory = InvoiceFactory.create(messageEditorPresenterFactory);
    this.previewPresenterFactory = LoggerFactory.create(cartUseCaseFactory, addressInteractorFactory);
    this.previewViewModelFactory = LogFactory.create(previewPresenterFactory);
    // The transaction DAO must follow the database provider and precede the billing and upload
    // interactors, which take the cart transaction repository built from it.
    this.transactionDaoProvider = DoubleCheck.provider(TransactionDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    this.cartTransactionRepositoryProvider = DoubleCheck.provider(TransactionRepositoryFactory.create(transactionDaoProvider));
    this.billingAddressInteractorFactory = SyncTaskFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, preferenceStoreProvider);
    this.cartPresenterFactory = AuditFactory.create(syncInteractorFactory, billingAddressInteractorFactory);
    this.cartViewModelFactory = AuditLogFactory.create(cartPresenterFactory);
    this.addressBookPresenterFactory = SessionFactory.create(addressInteractorFactory);
    this.addressBookViewModelFactory = DashboardFactory.create(addressBookPresenterFactory);
    this.billingListPresenterFactory = StatementFactory.create(billingAddressInteractorFactory, AdjustmentFactory.getInstance());
    this.billingListViewModelFactory = ReportFactory.create(billingListPresenterFactory);
    this.recipientAddressPresenterFactory = hu.valnerio.sender.addressing.recipient.NotifierFactory.create(addressInteractorFactory);
    // Only the recipient address view model factory needs this provider, and it must be assigned
    // before that factory.
    this.maxAddressLengthProvider = DoubleCheck.provider(MaxAddressLengthFactory.create(builder.module, resourcesProvider));
    this.recipientAddressViewModelFactory = RetryFactory.create(recipientAddressPresenterFactory, maxAddressLengthProvider);
    this.billingAddressPresenterFactory = LedgerFactory.create(addressInteractorFactory, billingAddressInteractorFactory);
    this.billingAddressViewModelFactory = SettlementFactory.create(billingAddressPresenterFactory, AdjustmentFactory.getInstance());
    this.configPresenterFactory = NetworkClientFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.configViewModelFactory = NetworkServiceFactory.create(configPresenterFactory);
    this.onboardingPresenterFactory = OnboardingPresenterFactory.create(settingsInteractorFactory);
    this.onboardingViewModelFactory = OnboardingViewModelFactory.create(onboardingPresenterFactory);
    this.aboutUsPresenterFactory = AboutUsPresenterFactory.create(infoInteractorFactory);
    this.aboutUsViewModelFactory = AboutUsViewModelFactory.create(aboutUsPresenterFactory);
    this.userDataInteractorFactory = HistoryStoreFactory.create(senderRepositoryProvider);
    this.termsPresenterFactory = TermsPresenterFactory.create(infoInteractorFactory, userDataInteractorFactory);
    this.termsViewModelFactory = TermsViewModelFactory.create(termsPresenterFactory);
    this.uploadInteractorFactory = SenderServiceFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, contextProvider, preferenceStoreProvider, postcardStorageProvider, deviceInfoProvider);
    this.uploadPresenterFactory = WorkerFactory.create(uploadInteractorFactory, remoteInteractorFactory);
    this.uploadViewModelFactory = ControllerFactory.create(uploadPresenterFactory);
    this.faqPresenterFactory = FaqPresenterFactory.create(infoInteractorFactory);
    this.faqViewModelFactory = FaqViewModelFactory.create(faqPresenterFactory);
    // ViewModel class -> provider map with 27 entries
    MapProviderFactory.Builder viewModelsBuilder = MapProviderFactory.builder(27);
    // Each ViewModel class maps to exactly one factory. Adding a screen means a new entry here and
    // raising the 27 passed to the map builder. KeepShopping, CustomerService and Completion take
    // factories with no dependencies, created inline.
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
    viewModelsBuilder.put(KeepShoppingViewModel.class, TokenFactory.getInstance());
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
    viewModelsBuilder.put(CompletionViewModel.class, SequenceFactory.getInstance());
    viewModelsBuilder.put(UploadViewModel.class, uploadViewModelFactory);
    viewModelsBuilder.put(FaqViewModel.class, faqViewModelFactory);
    this.viewModelProvidersProvider = viewModelsBuilder.build();
    // The view model factory consumes the finished map, so it must stay the last assignment.
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new co.zsmb.rainbowcake.dagger.ViewModelFactory(viewModelProvidersProvider.get()));
  }

  /**
   * Fills the given RoomInitializer in place and returns the same object. The database and
   * postcard DAO come from the providers shared with the rest of the graph.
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
   * The service gets a billing interactor and cart use case built fresh on each injection. The
   * transaction repository is the value from the shared provider.
   */
  private TransactionMonitoringService injectTransactionMonitoringService(
      TransactionMonitoringService instance) {
    TransactionMonitoringServiceMembersInjector.injectMonitor(instance, billingAddressInteractor());
    TransactionMonitoringServiceMembersInjector.injectUpdates(instance, cartUseCase());
    TransactionMonitoringServiceMembersInjector.injectDatabase(instance, cartTransactionRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(TransactionMonitoringService service) {
    // The returned instance is ignored, because injection acts on the passed object itself.
    injectTransactionMonitoringService(service);
  }

  @Override
  public void inject(RoomInitializer roomInitializer) {
    // Injection fills the passed object in place, so the caller keeps using its own reference.
    injectRoomInitializer(roomInitializer);
  }

  /**
   * Every screen obtains its ViewModel factory through this method. It is built from the 27-entry
   * class-to-provider map.
   */
  @Override
  public ViewModelProvider.Factory viewModelFactory() {
    return viewModelFactoryProvider.get();
  }

  /**
   * Only the module can be set from outside, so the database and network modules are always the
   * defaults created in build().
   */
  public static final class SenderComponentBuilder {
    private AppResourceProvider module;

    private SenderDatabaseModule databaseModule;

    private RetrofitFactory networkModule;

    private SenderComponentBuilder() {
    }

    public SenderComponentBuilder module(AppResourceProvider module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    /**
     * The module is required, and its absence throws IllegalStateException naming
     * AppResourceProvider. Defaults created on the first build are stored in the builder. A second
     * build() therefore reuses the same database and network module objects while producing a new
     * component with its own providers.
     */
    public SenderComponent build() {
      if (module == null) {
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
