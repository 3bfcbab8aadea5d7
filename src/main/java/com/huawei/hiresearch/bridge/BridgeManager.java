/*
 * Builds and owns one research project's client stack. From a Context, an HTTP config and a
 * project config, it creates account storage, an API client, a session manager, the API services
 * and the providers that wrap them, and hands these out through getters. A static singleton holds
 * the default manager; either init overload sets it and also registers it in BridgeManager2 under
 * its project code, creating that registry if needed. getInstance may only be called after init.
 * Study work is gated by checkJoinBeforeStudy, which throws unless the study provider reports
 * consent.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStorage;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.exceptions.BridgeException;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.MedicalReportsProvider;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.MedicalReportsService;
import com.huawei.hiresearch.common.manager.ResManager;

public class BridgeManager {
    /**
     * Default manager shared by the static methods; it is null until one of the init overloads
     * runs, and getInstance throws IllegalStateException while it is null.
     */
    private static BridgeManager instance = null;

    private final Context applicationContext;

    private final HttpClientConfig httpClientConfig;
    private final BridgeConfig bridgeConfig;
    private final AccountStorage accountDAO;
    private final ApiClient apiClient;

    private final AuthenticationService authenticationService;
    private final UserSessionInfoManager userSessionInfoManager;

    private final BridgeService bridgeService;
    private final CommonService commonService;
    private final DataUploadService dataUploadService;
    private final MedicalReportsService medicalReportsService;

    private final AuthenticationProvider authenticationProvider;
    private final CommonProvider commonProvider;
    private final StudyProjectProvider studyProjectProvider;
    private final BridgeDataProvider bridgeDataProvider;
    private final PersonalInfomationProvider personalInfomationProvider;
    private final MedicalReportsProvider medicalReportsProvider;

    public static synchronized BridgeManager getInstance() {
        Preconditions.checkState(instance != null, "HiResearch BridgeManagerProvider has not been initialized."
                + " Call init(Context) in your Application#onCreate()");
        return instance;
    }

    public static void init(BridgeManager newInstance){
        Preconditions.checkNotNull(newInstance);
        // Installs an already built manager as the default and replaces any current one, because
        // this overload has no already-initialized check. It then registers the manager with
        // BridgeManager2, but does not initialize ResManager.
        instance = newInstance;
        initBridgeManager2(instance.getApplicationContext());
    }

    /**
     * 在Application.onCreate()中初始化
     *
     */
    public static void init(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        Preconditions.checkNotNull(context);
        // A second call throws IllegalStateException, so this overload can run only once per
        // process.
        Preconditions.checkState(instance == null, "BridgeManagerProvider has already been initialized");
        instance = new BridgeManager(context, httpClientConfig, bridgeConfig);
        initBridgeManager2(context);

        ResManager.init(context);
    }
    /**
     * Creates the BridgeManager2 registry on first use, then adds the current default instance;
     * re-reading getInstance picks up a registry that was just created. If the registry already
     * holds the same project code, addStudyProject ignores the call and the earlier manager stays
     * registered.
     */
    private static void initBridgeManager2(Context context){
        BridgeManager2 bridgeManager2 = BridgeManager2.getInstance();
        if( bridgeManager2 == null ) {
            BridgeManager2.init(context);
        }
        bridgeManager2 = BridgeManager2.getInstance();
        bridgeManager2.addStudyProject(instance);
    }
    /**
     * Package-private, so outside this package managers are created through init or
     * BridgeManager2.addStudyProject. Order matters here: accountDAO feeds authenticationService
     * and the session manager, and the session manager is attached to apiClient before the
     * remaining services and providers are built from that client.
     */
    BridgeManager(Context context, HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        //基础设置类

        this.applicationContext = context;
        this.httpClientConfig = httpClientConfig;
        this.bridgeConfig = bridgeConfig;
        // bridgeConfig must be non-null, since its project code is read at once; each manager gets
        // its own AccountStorage for that code.
        accountDAO = new AccountStorage(applicationContext, bridgeConfig.getProjectCode());

        // API层
        this.apiClient = new ApiClient(bridgeConfig, httpClientConfig);
        // API服务
        this.authenticationService = new AuthenticationService(apiClient, accountDAO);

        // userSessionInfo配置
        SignIn signIn = accountDAO.getSignIn();
        // The sign-in and session that accountDAO returns seed the session manager. That manager
        // also gets accountDAO and the authentication API taken from authenticationService.
        UserSessionInfo userSessionInfo = accountDAO.getSession();
        this.userSessionInfoManager = new UserSessionInfoManager(authenticationService.getAuthenticationApi(), signIn);
        userSessionInfoManager.setSession(userSessionInfo);
        userSessionInfoManager.setUserAccountDao(accountDAO);
        // Registered on apiClient before any other service is created, so every service below
        // shares a client that already has the session provider.
        apiClient.setSessionProviders(userSessionInfoManager);

        // API服务
        this.bridgeService = new BridgeService(apiClient, bridgeConfig, accountDAO);
        this.commonService = new CommonService(apiClient);
        this.dataUploadService = new DataUploadService(apiClient, bridgeConfig);
        this.medicalReportsService = new MedicalReportsService(apiClient, bridgeConfig);

        // provider
        this.authenticationProvider = new AuthenticationProvider(applicationContext, authenticationService);
        this.commonProvider = new CommonProvider(applicationContext , commonService, bridgeService);
        this.studyProjectProvider = new StudyProjectProvider(applicationContext ,authenticationService, commonService, bridgeService);
        this.bridgeDataProvider = new BridgeDataProvider(applicationContext ,authenticationService, commonService, bridgeService, dataUploadService, bridgeConfig);
        this.personalInfomationProvider = new PersonalInfomationProvider(applicationContext, bridgeService);
        this.medicalReportsProvider = new MedicalReportsProvider(applicationContext, medicalReportsService);
    }

    public Context getApplicationContext(){
        return applicationContext;
    }
    public ApiClient getApiClient() {
        return apiClient;
    }

    public BridgeConfig getBridgeConfig() {
        return this.bridgeConfig;
    }

    public HttpClientConfig getHttpClientConfig() {
        return this.httpClientConfig;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }

    public CommonProvider getCommonProvider() {
        return commonProvider;
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    public DataUploadService getDataUploadService() {
        return dataUploadService;
    }

    public BridgeService getBridgeService() {
        return bridgeService;
    }

    public PersonalInfomationProvider getPersonalInfomationProvider(){
        return personalInfomationProvider;
    }

    public MedicalReportsProvider getMedicalReportsProvider(){
            return medicalReportsProvider;
        }

    /**
     * Returns true or throws BridgeException; it never returns false, so a normal return means the
     * study provider reported consent.
     */
    protected boolean checkBeforeStudy() {
        if (studyProjectProvider != null && studyProjectProvider.isConsented()) {
            return true;
        }
        throw new BridgeException("Please signin and join study first!");
    }

    /**
     * Checks the default instance only, not other managers registered in BridgeManager2, and
     * throws IllegalStateException before init.
     */
    public static boolean checkJoinBeforeStudy(){
        return getInstance().checkBeforeStudy();
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken) {
        // Forwards the callback to the same session manager that apiClient was given as its
        // session provider.
        if (userSessionInfoManager != null) {
            userSessionInfoManager.setOnRefreshToken(onRefreshToken);
        }
    }
}
