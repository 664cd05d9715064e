package hu.valnerio.sender.di;

import android.content.Context;
import android.content.res.Resources;

import hu.valnerio.sender.ActivityInjector;
import hu.valnerio.sender.RoomInitializer;
import hu.valnerio.sender.core.interactor.AddressInteractorFactory;
import hu.valnerio.sender.factory.BillingAddressInteractor;
import hu.valnerio.sender.core.interactor.BillingAddressInteractorFactory;
import hu.valnerio.sender.core.interactor.CardInteractorFactory;
import hu.valnerio.sender.factory.CartUseCase;
import hu.valnerio.sender.core.interactor.CartUseCaseFactory;
import hu.valnerio.sender.core.interactor.DraftInteractorFactory;
import hu.valnerio.sender.core.interactor.InfoInteractorFactory;
import hu.valnerio.sender.core.interactor.PhotoInteractorFactory;
import hu.valnerio.sender.core.interactor.RemoteInteractorFactory;
import hu.valnerio.sender.core.interactor.SettingsInteractorFactory;
import hu.valnerio.sender.core.interactor.SyncInteractorFactory;
import hu.valnerio.sender.core.interactor.UploadInteractorFactory;
import hu.valnerio.sender.core.interactor.UserDataInteractorFactory;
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
import hu.valnerio.sender.data.db.CartTransactionRepository;
import hu.valnerio.sender.data.db.PostcardDao;
import hu.valnerio.sender.data.db.PostcardDaoFactory;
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
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxInteractorFactory;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerPresenterFactory;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerViewModel;
import hu.valnerio.sender.features.editing.picker.dropbox.DropboxPickerViewModelFactory;
import hu.valnerio.sender.injection.context.ImageSizeReader;
import hu.valnerio.sender.injection.context.ImageSizeReaderFactory;
import hu.valnerio.sender.injection.context.PostcardStorage;
import hu.valnerio.sender.injection.context.PostcardStorageFactory;
import hu.valnerio.sender.injection.context.StorageHelperFactory;
import hu.valnerio.sender.injection.network.ApiClientFactory;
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
import hu.valnerio.sender.ui.addressing.addressbook.AddressBookPresenterFactory;
import hu.valnerio.sender.addressbook.AddressBookViewModel;
import hu.valnerio.sender.ui.addressing.addressbook.AddressBookViewModelFactory;
import hu.valnerio.sender.ui.addressing.cardbacks.CardBacksPresenterFactory;
import hu.valnerio.sender.addressing.adapter.CardBacksViewModel;
import hu.valnerio.sender.ui.addressing.cardbacks.CardBacksViewModelFactory;
import hu.valnerio.sender.factory.token.KeepShoppingViewModel;
import hu.valnerio.sender.ui.addressing.keepshopping.KeepShoppingViewModelFactory;
import hu.valnerio.sender.ui.addressing.message.MessageEditorPresenterFactory;
import hu.valnerio.sender.factory.order.MessageEditorViewModel;
import hu.valnerio.sender.ui.addressing.message.MessageEditorViewModelFactory;
import hu.valnerio.sender.ui.addressing.recipient.RecipientAddressPresenterFactory;
import hu.valnerio.sender.addressing.recipient.RecipientAddressViewModel;
import hu.valnerio.sender.ui.addressing.recipient.RecipientAddressViewModelFactory;
import hu.valnerio.sender.billingaddress.AdjustmentFactory;
import hu.valnerio.sender.ui.checkout.billingaddress.BillingAddressPresenterFactory;
import hu.valnerio.sender.billingaddress.BillingAddressViewModel;
import hu.valnerio.sender.ui.checkout.billingaddress.BillingAddressViewModelFactory;
import hu.valnerio.sender.ui.checkout.billinglist.BillingListPresenterFactory;
import hu.valnerio.sender.checkout.billinglist.BillingListViewModel;
import hu.valnerio.sender.ui.checkout.billinglist.BillingListViewModelFactory;
import hu.valnerio.sender.ui.checkout.cart.CartPresenterFactory;
import hu.valnerio.sender.cart.CartViewModel;
import hu.valnerio.sender.ui.checkout.cart.CartViewModelFactory;
import hu.valnerio.sender.checkout.completion.CompletionViewModel;
import hu.valnerio.sender.ui.checkout.completion.CompletionViewModelFactory;
import hu.valnerio.sender.ui.checkout.upload.UploadPresenterFactory;
import hu.valnerio.sender.checkout.upload.UploadViewModel;
import hu.valnerio.sender.ui.checkout.upload.UploadViewModelFactory;
import hu.valnerio.sender.ui.drafts.DraftsPresenterFactory;
import hu.valnerio.sender.drafts.DraftsViewModel;
import hu.valnerio.sender.ui.drafts.DraftsViewModelFactory;
import hu.valnerio.sender.ui.editing.config.ConfigPresenterFactory;
import hu.valnerio.sender.editing.config.ConfigViewModel;
import hu.valnerio.sender.ui.editing.config.ConfigViewModelFactory;
import hu.valnerio.sender.ui.editing.editor.EditorPresenterFactory;
import hu.valnerio.sender.editor.EditorViewModel;
import hu.valnerio.sender.ui.editing.editor.EditorViewModelFactory;
import hu.valnerio.sender.ui.editing.occasions.OccasionsPresenterFactory;
import hu.valnerio.sender.database.OccasionsViewModel;
import hu.valnerio.sender.ui.editing.occasions.OccasionsViewModelFactory;
import hu.valnerio.sender.ui.editing.picker.PhotoPickerPresenterFactory;
import hu.valnerio.sender.photopicker.PhotoPickerViewModel;
import hu.valnerio.sender.ui.editing.picker.PhotoPickerViewModelFactory;
import hu.valnerio.sender.ui.editing.picker.local.LocalMediaLoaderFactory;
import hu.valnerio.sender.ui.editing.picker.local.LocalPickerPresenterFactory;
import hu.valnerio.sender.editing.picker.local.LocalPickerViewModel;
import hu.valnerio.sender.ui.editing.picker.local.LocalPickerViewModelFactory;
import hu.valnerio.sender.ui.editing.picker.storage.StorageAccessPickerPresenterFactory;
import hu.valnerio.sender.picker.storage.StorageAccessPickerViewModel;
import hu.valnerio.sender.ui.editing.picker.storage.StorageAccessPickerViewModelFactory;
import hu.valnerio.sender.ui.editing.preview.PreviewPresenterFactory;
import hu.valnerio.sender.features.editing.preview.PreviewViewModel;
import hu.valnerio.sender.ui.editing.preview.PreviewViewModelFactory;
import hu.valnerio.sender.ui.home.HomePresenterFactory;
import hu.valnerio.sender.home.HomeViewModel;
import hu.valnerio.sender.ui.home.HomeViewModelFactory;
import hu.valnerio.sender.ui.info.aboutus.AboutUsPresenterFactory;
import hu.valnerio.sender.aboutus.AboutUsViewModel;
import hu.valnerio.sender.ui.info.aboutus.AboutUsViewModelFactory;
import hu.valnerio.sender.info.contact.CustomerServiceViewModel;
import hu.valnerio.sender.ui.info.contact.CustomerServiceViewModelFactory;
import hu.valnerio.sender.ui.info.faq.FaqPresenterFactory;
import hu.valnerio.sender.faq.FaqViewModel;
import hu.valnerio.sender.ui.info.faq.FaqViewModelFactory;
import hu.valnerio.sender.ui.info.onboarding.OnboardingPresenterFactory;
import hu.valnerio.sender.onboarding.OnboardingViewModel;
import hu.valnerio.sender.ui.info.onboarding.OnboardingViewModelFactory;
import hu.valnerio.sender.ui.info.terms.TermsPresenterFactory;
import hu.valnerio.sender.features.info.terms.TermsViewModel;
import hu.valnerio.sender.ui.info.terms.TermsViewModelFactory;
import hu.valnerio.sender.ui.sentcards.SentCardsPresenterFactory;
import hu.valnerio.sender.features.cards.SentCardsViewModel;
import hu.valnerio.sender.ui.sentcards.SentCardsViewModelFactory;

import java.util.Map;
import java.util.Set;

import m.c0;

import q.u;

/**
 * Top-level wiring for the app. It builds every interactor, presenter factory and ViewModel
 * factory from three modules, and injects the two objects handed in through MonitoringComponent.
 */
public final class DaggerSenderComponent implements MonitoringComponent {
  private l.a.a<Context> contextProvider;

  private l.a.a<DeviceInfo> deviceInfoProvider;

  private l.a.a<PreferenceStore> preferenceStoreProvider;

  private l.a.a<Resources> resourcesProvider;

  private l.a.a<FaqContent> faqContentProvider;

  private StorageHelperFactory storageHelperFactory;

  private InfoInteractorFactory infoInteractorFactory;

  private SettingsInteractorFactory settingsInteractorFactory;

  private MainPresenterFactory mainPresenterFactory;

  private MainViewModelFactory mainViewModelFactory;

  private l.a.a<androidx.room.r.a> callback4Provider;

  private l.a.a<androidx.room.r.a> callback5Provider;

  private l.a.a<androidx.room.r.a> callback6Provider;

  private l.a.a<androidx.room.r.a> callback7Provider;

  private l.a.a<androidx.room.r.a> callback8Provider;

  private l.a.a<androidx.room.r.a> callback9Provider;

  private l.a.a<androidx.room.r.a> callback10Provider;

  private l.a.a<androidx.room.r.a> callback11Provider;

  private l.a.a<androidx.room.r.a> callback12Provider;

  private l.a.a<androidx.room.r.a> callback1Provider;

  private l.a.a<androidx.room.r.a> callback2Provider;

  private l.a.a<androidx.room.r.a> callback3Provider;

  private l.a.a<Set<androidx.room.r.a>> callbacksProvider;

  private l.a.a<SenderDatabase> senderDatabaseProvider;

  private l.a.a<PostcardDao> postcardDaoProvider;

  private l.a.a<SenderRepository> senderRepositoryProvider;

  private l.a.a<PostcardStorage> postcardStorageProvider;

  private CardInteractorFactory cardInteractorFactory;

  private ImageSizeReaderFactory imageSizeReaderFactory;

  private CartUseCaseFactory cartUseCaseFactory;

  private OccasionsPresenterFactory occasionsPresenterFactory;

  private OccasionsViewModelFactory occasionsViewModelFactory;

  private PhotoInteractorFactory photoInteractorFactory;

  private DraftInteractorFactory draftInteractorFactory;

  private PhotoPickerPresenterFactory photoPickerPresenterFactory;

  private PhotoPickerViewModelFactory photoPickerViewModelFactory;

  private LocalMediaLoaderFactory localMediaLoaderFactory;

  private LocalPickerPresenterFactory localPickerPresenterFactory;

  private LocalPickerViewModelFactory localPickerViewModelFactory;

  private DropboxInteractorFactory dropboxInteractorFactory;

  private DropboxPickerPresenterFactory dropboxPickerPresenterFactory;

  private DropboxPickerViewModelFactory dropboxPickerViewModelFactory;

  private StorageAccessPickerPresenterFactory storageAccessPickerPresenterFactory;

  private StorageAccessPickerViewModelFactory storageAccessPickerViewModelFactory;

  private EditorPresenterFactory editorPresenterFactory;

  private EditorViewModelFactory editorViewModelFactory;

  private l.a.a<c0> httpClientProvider;

  private l.a.a<u> apiClientProvider;

  private l.a.a<SenderApi> senderApiProvider;

  private l.a.a<NetworkDataSource> networkDataSourceProvider;

  private SyncInteractorFactory syncInteractorFactory;

  private RemoteInteractorFactory remoteInteractorFactory;

  private HomePresenterFactory homePresenterFactory;

  private HomeViewModelFactory homeViewModelFactory;

  private DraftsPresenterFactory draftsPresenterFactory;

  private DraftsViewModelFactory draftsViewModelFactory;

  private SentCardsPresenterFactory sentCardsPresenterFactory;

  private SentCardsViewModelFactory sentCardsViewModelFactory;

  private AddressInteractorFactory addressInteractorFactory;

  private CardBacksPresenterFactory cardBacksPresenterFactory;

  private CardBacksViewModelFactory cardBacksViewModelFactory;

  private MessageEditorPresenterFactory messageEditorPresenterFactory;

  private MessageEditorViewModelFactory messageEditorViewModelFactory;

  private PreviewPresenterFactory previewPresenterFactory;

  private PreviewViewModelFactory previewViewModelFactory;

  private l.a.a<TransactionDao> transactionDaoProvider;

  private l.a.a<CartTransactionRepository> cartTransactionRepositoryProvider;

  private BillingAddressInteractorFactory billingAddressInteractorFactory;

  private CartPresenterFactory cartPresenterFactory;

  private CartViewModelFactory cartViewModelFactory;

  private AddressBookPresenterFactory addressBookPresenterFactory;

  private AddressBookViewModelFactory addressBookViewModelFactory;

  private BillingListPresenterFactory billingListPresenterFactory;

  private BillingListViewModelFactory billingListViewModelFactory;

  private RecipientAddressPresenterFactory recipientAddressPresenterFactory;

  private l.a.a<Integer> resourceIdProvider;

  private RecipientAddressViewModelFactory recipientAddressViewModelFactory;

  private BillingAddressPresenterFactory billingAddressPresenterFactory;

  private BillingAddressViewModelFactory billingAddressViewModelFactory;

  private ConfigPresenterFactory configPresenterFactory;

  private ConfigViewModelFactory configViewModelFactory;

  private OnboardingPresenterFactory onboardingPresenterFactory;

  private OnboardingViewModelFactory onboardingViewModelFactory;

  private AboutUsPresenterFactory aboutUsPresenterFactory;

  private AboutUsViewModelFactory aboutUsViewModelFactory;

  private UserDataInteractorFactory userDataInteractorFactory;

  private TermsPresenterFactory termsPresenterFactory;

  private TermsViewModelFactory termsViewModelFactory;

  private UploadInteractorFactory uploadInteractorFactory;

  private UploadPresenterFactory uploadPresenterFactory;

  private UploadViewModelFactory uploadViewModelFactory;

  private FaqPresenterFactory faqPresenterFactory;

  private FaqViewModelFactory faqViewModelFactory;

  private l.a.a<Map<Class<? extends androidx.lifecycle.x>, l.a.a<androidx.lifecycle.x>>> viewModelProvidersProvider;

  private l.a.a<g.a.a.g.c> viewModelFactoryProvider;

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
    this.contextProvider = i.a.c.a(ModuleContextFactory.create(builder.module));
    this.deviceInfoProvider = i.a.c.a(DeviceInfoFactory.create(contextProvider));
    this.preferenceStoreProvider = i.a.c.a(PreferenceStoreFactory.create(contextProvider));
    // Resources derive from both the module and the context provider. This line must stay after
    // the context and before the FAQ content and resource ID providers that read it.
    this.resourcesProvider = i.a.c.a(ModuleResourcesFactory.create(builder.module, contextProvider));
    this.faqContentProvider = i.a.c.a(FaqContentFactory.create(resourcesProvider));
    // This factory is passed directly as a dependency rather than wrapped like its neighbours. The
    // info interactor and the sender repository both take it.
    this.storageHelperFactory = StorageHelperFactory.create(contextProvider);
    this.infoInteractorFactory = InfoInteractorFactory.create(deviceInfoProvider, preferenceStoreProvider, faqContentProvider, storageHelperFactory);
    this.settingsInteractorFactory = SettingsInteractorFactory.create(preferenceStoreProvider);
    this.mainPresenterFactory = MainPresenterFactory.create(infoInteractorFactory, settingsInteractorFactory);
    this.mainViewModelFactory = MainViewModelFactory.create(mainPresenterFactory);
    // Only callback4 takes the context, and callback11 and callback2 also take
    // AdjustmentFactory.getInstance(). All twelve must exist before they are added to the set
    // below.
    this.callback4Provider = i.a.c.a(Callback4Factory.create(builder.databaseModule, contextProvider));
    this.callback5Provider = i.a.c.a(Callback5Factory.create(builder.databaseModule));
    this.callback6Provider = i.a.c.a(Callback6Factory.create(builder.databaseModule));
    this.callback7Provider = i.a.c.a(Callback7Factory.create(builder.databaseModule));
    this.callback8Provider = i.a.c.a(Callback8Factory.create(builder.databaseModule));
    this.callback9Provider = i.a.c.a(Callback9Factory.create(builder.databaseModule));
    this.callback10Provider = i.a.c.a(Callback10Factory.create(builder.databaseModule));
    this.callback11Provider = i.a.c.a(Callback11Factory.create(builder.databaseModule, AdjustmentFactory.getInstance()));
    this.callback12Provider = i.a.c.a(Callback12Factory.create(builder.databaseModule));
    this.callback1Provider = i.a.c.a(Callback1Factory.create(builder.databaseModule));
    this.callback2Provider = i.a.c.a(Callback2Factory.create(builder.databaseModule, AdjustmentFactory.getInstance()));
    this.callback3Provider = i.a.c.a(Callback3Factory.create(builder.databaseModule));
    // Set of 12 individual providers and no collection providers
    i.a.h_2.b callbacksBuilder = i.a.h_2.a(12, 0);
    // Adding or removing a database callback means changing both the add calls and the count of 12
    // passed when the set builder is created.
    callbacksBuilder.a(callback4Provider);
    callbacksBuilder.a(callback5Provider);
    callbacksBuilder.a(callback6Provider);
    callbacksBuilder.a(callback7Provider);
    callbacksBuilder.a(callback8Provider);
    callbacksBuilder.a(callback9Provider);
    callbacksBuilder.a(callback10Provider);
    callbacksBuilder.a(callback11Provider);
    callbacksBuilder.a(callback12Provider);
    callbacksBuilder.a(callback1Provider);
    callbacksBuilder.a(callback2Provider);
    callbacksBuilder.a(callback3Provider);
    this.callbacksProvider = callbacksBuilder.b();
    // The database needs the complete callbacks set, so it must come after the set is built. Both
    // the postcard DAO and, further down, the transaction DAO are drawn from this same database
    // provider.
    this.senderDatabaseProvider = i.a.c.a(SenderDatabaseFactory.create(builder.databaseModule, contextProvider, callbacksProvider));
    this.postcardDaoProvider = i.a.c.a(PostcardDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    // The sender repository is the most shared dependency. Card, cart, photo, draft, sync,
    // address, user data, billing and upload wiring all take it, so it must be in place before any
    // of them.
    this.senderRepositoryProvider = i.a.c.a(SenderRepositoryFactory.create(postcardDaoProvider, deviceInfoProvider, storageHelperFactory));
    this.postcardStorageProvider = i.a.c.a(PostcardStorageFactory.create(contextProvider));
    this.cardInteractorFactory = CardInteractorFactory.create(senderRepositoryProvider, postcardStorageProvider);
    // The factory form feeds the cart use case and draft wiring. The private imageSizeReader()
    // method serves only cartUseCase().
    this.imageSizeReaderFactory = ImageSizeReaderFactory.create(contextProvider);
    this.cartUseCaseFactory = CartUseCaseFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.occasionsPresenterFactory = OccasionsPresenterFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.occasionsViewModelFactory = OccasionsViewModelFactory.create(occasionsPresenterFactory);
    this.photoInteractorFactory = PhotoInteractorFactory.create(senderRepositoryProvider, postcardStorageProvider);
    this.draftInteractorFactory = DraftInteractorFactory.create(senderRepositoryProvider, postcardStorageProvider, imageSizeReaderFactory);
    this.photoPickerPresenterFactory = PhotoPickerPresenterFactory.create(photoInteractorFactory, cartUseCaseFactory, draftInteractorFactory);
    this.photoPickerViewModelFactory = PhotoPickerViewModelFactory.create(photoPickerPresenterFactory);
    this.localMediaLoaderFactory = LocalMediaLoaderFactory.create(contextProvider);
    this.localPickerPresenterFactory = LocalPickerPresenterFactory.create(localMediaLoaderFactory);
    this.localPickerViewModelFactory = LocalPickerViewModelFactory.create(localPickerPresenterFactory);
    this.dropboxInteractorFactory = DropboxInteractorFactory.create(contextProvider, preferenceStoreProvider);
    this.dropboxPickerPresenterFactory = DropboxPickerPresenterFactory.create(dropboxInteractorFactory);
    this.dropboxPickerViewModelFactory = DropboxPickerViewModelFactory.create(dropboxPickerPresenterFactory);
    this.storageAccessPickerPresenterFactory = StorageAccessPickerPresenterFactory.create(contextProvider);
    this.storageAccessPickerViewModelFactory = StorageAccessPickerViewModelFactory.create(storageAccessPickerPresenterFactory);
    this.editorPresenterFactory = EditorPresenterFactory.create(photoInteractorFactory, cardInteractorFactory, cartUseCaseFactory);
    this.editorViewModelFactory = EditorViewModelFactory.create(editorPresenterFactory);
    // The network chain is strictly linear: HTTP client, then API client, then SenderApi, then
    // NetworkDataSource, each built from the one before. builder.networkModule is never null here
    // because build() fills in a default.
    this.httpClientProvider = i.a.c.a(HttpClientFactory.create(builder.networkModule));
    this.apiClientProvider = i.a.c.a(ApiClientFactory.create(builder.networkModule, httpClientProvider));
    this.senderApiProvider = i.a.c.a(SenderApiFactory.create(builder.networkModule, apiClientProvider));
    this.networkDataSourceProvider = i.a.c.a(NetworkDataSourceFactory.create(senderApiProvider));
    this.syncInteractorFactory = SyncInteractorFactory.create(senderRepositoryProvider, networkDataSourceProvider, postcardStorageProvider, preferenceStoreProvider, deviceInfoProvider);
    this.remoteInteractorFactory = RemoteInteractorFactory.create(networkDataSourceProvider, deviceInfoProvider);
    this.homePresenterFactory = HomePresenterFactory.create(syncInteractorFactory, cartUseCaseFactory, remoteInteractorFactory);
    this.homeViewModelFactory = HomeViewModelFactory.create(homePresenterFactory);
    this.draftsPresenterFactory = DraftsPresenterFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory, draftInteractorFactory);
    this.draftsViewModelFactory = DraftsViewModelFactory.create(draftsPresenterFactory);
    this.sentCardsPresenterFactory = SentCardsPresenterFactory.create(cartUseCaseFactory, syncInteractorFactory, cardInteractorFactory);
    this.sentCardsViewModelFactory = SentCardsViewModelFactory.create(sentCardsPresenterFactory);
    this.addressInteractorFactory = AddressInteractorFactory.create(senderRepositoryProvider);
    this.cardBacksPresenterFactory = CardBacksPresenterFactory.create(cartUseCaseFactory, addressInteractorFactory, syncInteractorFactory);
    this.cardBacksViewModelFactory = CardBacksViewModelFactory.create(cardBacksPresenterFactory);
    this.messageEditorPresenterFactory = MessageEditorPresenterFactory.create(addressInteractorFactory);
    this.messageEditorViewModelFactory = MessageEditorViewModelFactory.create(messageEditorPresenterFactory);
    this.previewPresenterFactory = PreviewPresenterFactory.create(cartUseCaseFactory, addressInteractorFactory);
    this.previewViewModelFactory = PreviewViewModelFactory.create(previewPresenterFactory);
    // The transaction DAO must follow the database provider and precede the billing and upload
    // interactors, which take the cart transaction repository built from it.
    this.transactionDaoProvider = i.a.c.a(TransactionDaoFactory.create(builder.databaseModule, senderDatabaseProvider));
    this.cartTransactionRepositoryProvider = i.a.c.a(TransactionRepositoryFactory.create(transactionDaoProvider));
    this.billingAddressInteractorFactory = BillingAddressInteractorFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, preferenceStoreProvider);
    this.cartPresenterFactory = CartPresenterFactory.create(syncInteractorFactory, billingAddressInteractorFactory);
    this.cartViewModelFactory = CartViewModelFactory.create(cartPresenterFactory);
    this.addressBookPresenterFactory = AddressBookPresenterFactory.create(addressInteractorFactory);
    this.addressBookViewModelFactory = AddressBookViewModelFactory.create(addressBookPresenterFactory);
    this.billingListPresenterFactory = BillingListPresenterFactory.create(billingAddressInteractorFactory, AdjustmentFactory.getInstance());
    this.billingListViewModelFactory = BillingListViewModelFactory.create(billingListPresenterFactory);
    this.recipientAddressPresenterFactory = RecipientAddressPresenterFactory.create(addressInteractorFactory);
    // Only the recipient address view model factory needs this provider, and it must be assigned
    // before that factory.
    this.resourceIdProvider = i.a.c.a(ResourceIdFactory.create(builder.module, resourcesProvider));
    this.recipientAddressViewModelFactory = RecipientAddressViewModelFactory.create(recipientAddressPresenterFactory, resourceIdProvider);
    this.billingAddressPresenterFactory = BillingAddressPresenterFactory.create(addressInteractorFactory, billingAddressInteractorFactory);
    this.billingAddressViewModelFactory = BillingAddressViewModelFactory.create(billingAddressPresenterFactory, AdjustmentFactory.getInstance());
    this.configPresenterFactory = ConfigPresenterFactory.create(cardInteractorFactory, cartUseCaseFactory);
    this.configViewModelFactory = ConfigViewModelFactory.create(configPresenterFactory);
    this.onboardingPresenterFactory = OnboardingPresenterFactory.create(settingsInteractorFactory);
    this.onboardingViewModelFactory = OnboardingViewModelFactory.create(onboardingPresenterFactory);
    this.aboutUsPresenterFactory = AboutUsPresenterFactory.create(infoInteractorFactory);
    this.aboutUsViewModelFactory = AboutUsViewModelFactory.create(aboutUsPresenterFactory);
    this.userDataInteractorFactory = UserDataInteractorFactory.create(senderRepositoryProvider);
    this.termsPresenterFactory = TermsPresenterFactory.create(infoInteractorFactory, userDataInteractorFactory);
    this.termsViewModelFactory = TermsViewModelFactory.create(termsPresenterFactory);
    this.uploadInteractorFactory = UploadInteractorFactory.create(senderRepositoryProvider, cartTransactionRepositoryProvider, networkDataSourceProvider, contextProvider, preferenceStoreProvider, postcardStorageProvider, deviceInfoProvider);
    this.uploadPresenterFactory = UploadPresenterFactory.create(uploadInteractorFactory, remoteInteractorFactory);
    this.uploadViewModelFactory = UploadViewModelFactory.create(uploadPresenterFactory);
    this.faqPresenterFactory = FaqPresenterFactory.create(infoInteractorFactory);
    this.faqViewModelFactory = FaqViewModelFactory.create(faqPresenterFactory);
    // ViewModel class -> provider map with 27 entries
    i.a.f_2.b viewModelsBuilder = i.a.f_2.b(27);
    // Each ViewModel class maps to exactly one factory. Adding a screen means a new entry here and
    // raising the 27 passed to the map builder. KeepShopping, CustomerService and Completion take
    // factories with no dependencies, created inline.
    viewModelsBuilder.c(MainViewModel.class, mainViewModelFactory);
    viewModelsBuilder.c(OccasionsViewModel.class, occasionsViewModelFactory);
    viewModelsBuilder.c(PhotoPickerViewModel.class, photoPickerViewModelFactory);
    viewModelsBuilder.c(LocalPickerViewModel.class, localPickerViewModelFactory);
    viewModelsBuilder.c(DropboxPickerViewModel.class, dropboxPickerViewModelFactory);
    viewModelsBuilder.c(StorageAccessPickerViewModel.class, storageAccessPickerViewModelFactory);
    viewModelsBuilder.c(EditorViewModel.class, editorViewModelFactory);
    viewModelsBuilder.c(HomeViewModel.class, homeViewModelFactory);
    viewModelsBuilder.c(DraftsViewModel.class, draftsViewModelFactory);
    viewModelsBuilder.c(SentCardsViewModel.class, sentCardsViewModelFactory);
    viewModelsBuilder.c(CardBacksViewModel.class, cardBacksViewModelFactory);
    viewModelsBuilder.c(MessageEditorViewModel.class, messageEditorViewModelFactory);
    viewModelsBuilder.c(KeepShoppingViewModel.class, KeepShoppingViewModelFactory.create());
    viewModelsBuilder.c(PreviewViewModel.class, previewViewModelFactory);
    viewModelsBuilder.c(CartViewModel.class, cartViewModelFactory);
    viewModelsBuilder.c(AddressBookViewModel.class, addressBookViewModelFactory);
    viewModelsBuilder.c(BillingListViewModel.class, billingListViewModelFactory);
    viewModelsBuilder.c(RecipientAddressViewModel.class, recipientAddressViewModelFactory);
    viewModelsBuilder.c(BillingAddressViewModel.class, billingAddressViewModelFactory);
    viewModelsBuilder.c(ConfigViewModel.class, configViewModelFactory);
    viewModelsBuilder.c(OnboardingViewModel.class, onboardingViewModelFactory);
    viewModelsBuilder.c(AboutUsViewModel.class, aboutUsViewModelFactory);
    viewModelsBuilder.c(CustomerServiceViewModel.class, CustomerServiceViewModelFactory.create());
    viewModelsBuilder.c(TermsViewModel.class, termsViewModelFactory);
    viewModelsBuilder.c(CompletionViewModel.class, CompletionViewModelFactory.create());
    viewModelsBuilder.c(UploadViewModel.class, uploadViewModelFactory);
    viewModelsBuilder.c(FaqViewModel.class, faqViewModelFactory);
    this.viewModelProvidersProvider = viewModelsBuilder.b();
    // The view model factory consumes the finished map, so it must stay the last assignment.
    this.viewModelFactoryProvider = i.a.c.a(g.a.a.g.d.a(viewModelProvidersProvider));
  }

  /**
   * Fills the given RoomInitializer in place and returns the same object. The database and
   * postcard DAO come from the providers shared with the rest of the graph.
   */
  private RoomInitializer injectRoomInitializer(RoomInitializer instance) {
    ActivityInjector.injectContext(instance, contextProvider.get());
    ActivityInjector.injectPreferenceStore(instance, preferenceStoreProvider.get());
    ActivityInjector.injectResources(instance, resourcesProvider.get());
    ActivityInjector.injectSenderDatabase(instance, senderDatabaseProvider.get());
    ActivityInjector.injectCartDao(instance, postcardDaoProvider.get());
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
  public void setMonitoringService(TransactionMonitoringService service) {
    // The returned instance is ignored, because injection acts on the passed object itself.
    injectTransactionMonitoringService(service);
  }

  @Override
  public void setRootComponent(RoomInitializer root) {
    // Injection fills the passed object in place, so the caller keeps using its own reference.
    injectRoomInitializer(root);
  }

  /**
   * Every screen obtains its ViewModel factory through this method. It is built from the 27-entry
   * class-to-provider map.
   */
  @Override
  public androidx.lifecycle.y.a getViewModelFactory() {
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
      i.a.g_2.a(module);
      this.module = module;
      return this;
    }

    /**
     * The module is required, and its absence throws IllegalStateException naming
     * AppResourceProvider. Defaults created on the first build are stored in the builder. A second
     * build() therefore reuses the same database and network module objects while producing a new
     * component with its own providers.
     */
    public MonitoringComponent build() {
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
