/*
 * A process-wide holder for one instance of each repository, so screens that share a repository
 * also share its cached data and LiveData. Every repository is built eagerly when getInstance
 * first creates the single manager. The getters hand out those same objects on every call, because
 * no field is reassigned.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

public class RepositoryManager {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static RepositoryManager instance;

    /**
     * Each repository is built along with the manager, so its cache starts empty and fills only
     * when one of its own methods loads data.
     */
    private BankAccountsRepo bankAccountsRepo = new BankAccountsRepo();
    private DependentRepo dependentRepo = new DependentRepo();
    private ProductsRepo productsRepo = new ProductsRepo();

    private ExpensesRepo expensesRepo = new ExpensesRepo();
    private PayeesRepo payeesRepo = new PayeesRepo();
    private DebitCardRepo debitCardRepo = new DebitCardRepo();
    private BeneficiariesRepo beneficiariesRepo = new BeneficiariesRepo();

    private ProductRulesMapRepo productRulesMapRepo = new ProductRulesMapRepo();

    private ParticipantRepo participantRepo = new ParticipantRepo();

    private OtherApiRepo otherApiRepo = new OtherApiRepo();

    private ReceiptRepo receiptRepo = new ReceiptRepo();
    private TransactionRepo transactionRepo = new TransactionRepo();

    private ReimbursementPaymentRepo reimbursementPaymentRepo = new ReimbursementPaymentRepo();
    private EligibleExpenseRepo eligibleExpenseRepo = new EligibleExpenseRepo();
    private NotificationRepo notificationRepo = new NotificationRepo();

    private LOKIRepository lokiRepository = new LOKIRepository();

    /**
     * Private, so that getInstance is the only way to obtain the manager.
     */
    private RepositoryManager() {

    }

    /**
     * The first call creates the manager and every later call returns that same one. The null
     * check takes no lock.
     */
    public static RepositoryManager getInstance() {
        if (instance == null) {
            instance = new RepositoryManager();
        }

        return instance;
    }

    public BankAccountsRepo getBankAccountsRepo() {
        return bankAccountsRepo;
    }

    public BeneficiariesRepo getBeneficiariesRepo() {
        return beneficiariesRepo;
    }

    public DebitCardRepo getDebitCardRepo() {
        return debitCardRepo;
    }

    public DependentRepo getDependentRepo() {
        return dependentRepo;
    }

    public EligibleExpenseRepo getEligibleExpenseRepo() {
        return eligibleExpenseRepo;
    }

    public ExpensesRepo getExpensesRepo() {
        return expensesRepo;
    }

    public LOKIRepository getLOKIRepository() {
        return lokiRepository;
    }

    public NotificationRepo getNotificationRepo() {
        return notificationRepo;
    }

    public OtherApiRepo getOtherApiRepo() {
        return otherApiRepo;
    }

    public ParticipantRepo getParticipantRepo() {
        return participantRepo;
    }

    /**
     * Returns the shared PayeesRepo, so each caller sees the same cached payee list and
     * payeesLiveData.
     */
    public PayeesRepo getPayeesRepo() {
        return payeesRepo;
    }

    public ProductRulesMapRepo getProductRulesMapRepo() {
        return productRulesMapRepo;
    }

    public ProductsRepo getProductsRepo() {
        return productsRepo;
    }

    public TransactionRepo getTransactionRepo() {
        return transactionRepo;
    }
}
