/*
 * Represents one mail address as a name plus a domain kind, with a free-text suffix for
 * unrecognised domains and an optional default account string that overrides the built address.
 * domainType classifies a domain string, the init methods fill in the fields, description rebuilds
 * the address text, and toDictionary and parseWithDictionary convert to and from the map form that
 * QMUser saves.
 */
package com.tencent.qqmail.Utilities.QMNetwork.QMUser;

import com.tencent.qqmail.Model.QMDomain.QMDomain;

import java.util.HashMap;

public class QMUserAlias extends QMDomain {
   private static final long serialVersionUID = 8199628878337425287L;
   private String defaultAccount;
   private QMLoginDomainType domain;
   private String name;
   private String subfix;


   public QMUserAlias() {
   }

   public QMUserAlias(HashMap map) {
      super(map);
   }

   /**
    * The comparison ignores case. The empty string and the base domain give Default, two other
    * known domains give their own kinds, and any other domain gives Unknow.
    */
   public static QMLoginDomainType domainType(String domainName) {
      if(!domainName.equals("") && !domainName.toLowerCase().equals("qq.com")) {
         if(domainName.toLowerCase().equals("foxmail.com")) {
            return QMLoginDomainType.QMLoginDomainTypeFoxmail;
         }

         if(domainName.toLowerCase().equals("vip.qq.com")) {
            return QMLoginDomainType.QMLoginDomainTypeVip;
         }

         return QMLoginDomainType.QMLoginDomainTypeUnknow;
      }

      return QMLoginDomainType.QMLoginDomainTypeDefault;
   }

   private void setSubfix(String subfix) {
      this.subfix = subfix;
   }

   public String description() {
      String account = this.defaultAccount;
      String result;
      if(account != null) {
         result = this.defaultAccount;
      } else {
         result = "";
         switch(this.domain) {
         case QMLoginDomainTypeFoxmail:
            result = result + "@foxmail.com";
            break;
         case QMLoginDomainTypeVip:
            result = result + "@vip.qq.com";
            break;
         case QMLoginDomainTypeUnknow:
            String currentSubfix = this.subfix;
            if(currentSubfix != null) {
               result = result + "@" + this.subfix;
            }
            break;
         // Default and any kind not listed above both use the base domain.
         default:
            result = result + "@qq.com";
            break;
         }

         String currentName = this.name;
         result = currentName + result;
      }

      return result;
   }

   public String getDefaultAccount() {
      return this.defaultAccount;
   }

   public QMLoginDomainType getDomain() {
      return this.domain;
   }

   public String getName() {
      return this.name;
   }

   public String getSubfix() {
      return this.subfix;
   }

   public QMUserAlias initWithNameAndDomain(String name, QMLoginDomainType domain) {
      this.setName(name);
      this.setDomain(domain);
      return this;
   }

   /**
    * Setting the kind to Unknow makes description use the stored suffix instead of a fixed domain.
    */
   public QMUserAlias initWithNameAndSubfix(String name, String subfix) {
      this.setName(name);
      this.subfix = subfix;
      QMLoginDomainType unknownType = QMLoginDomainType.QMLoginDomainTypeUnknow;
      this.setDomain(unknownType);
      return this;
   }

   @Override
   public boolean parseWithDictionary(HashMap map) {
      String savedName = (String)map.get("name");
      if(savedName != "") {
         this.setName(savedName);
      }

      QMLoginDomainType savedDomain = (QMLoginDomainType)map.get("domain");
      this.setDomain(savedDomain);
      String savedAccount = (String)map.get("defaultAccount");
      if(!"".equals(savedAccount)) {
         this.setDefaultAccount(savedAccount);
      }

      String savedSubfix = (String)map.get("subfix");
      if(savedSubfix != "") {
         this.subfix = savedSubfix;
      }

      return false;
   }

   public void setDefaultAccount(String defaultAccount) {
      this.defaultAccount = defaultAccount;
   }

   public void setDomain(QMLoginDomainType domain) {
      this.domain = domain;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * Stores the domain as the enum value itself, which Java serialization can write out when
    * QMUser saves the enclosing map.
    */
   public HashMap toDictionary() {
      HashMap map = new HashMap();
      String currentName = this.getName();
      map.put("name", currentName);
      QMLoginDomainType currentDomain = this.getDomain();
      map.put("domain", currentDomain);
      String account = this.getDefaultAccount();
      if(account != "") {
         String defaultAccountValue = this.getDefaultAccount();
         map.put("defaultAccount", defaultAccountValue);
      }

      String currentSubfix = this.getSubfix();
      if(currentSubfix != "") {
         String subfixValue = this.getSubfix();
         map.put("subfix", subfixValue);
      }

      return map;
   }
}
