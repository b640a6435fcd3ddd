#!/usr/bin/env python3
"""Run from a checkout root.  refit.py [--all | PATH...]
Takes the given left-out entries (or every entry with --all) off left-out.txt, then compiles
(mvn -o compile) and puts back every file that has compile errors, with the first errors as
its reason, until the build is green.  Prints what came in and what stayed out."""
import re,subprocess,sys,os
root=os.getcwd(); T=root+'/target/src/'
def read():
    d={}
    for l in open('left-out.txt'):
        if l.startswith('#') or not l.strip(): continue
        p,_,r=l.rstrip('\n').partition('\t')
        d[p.strip()]=r.lstrip('# ').strip()
    return d
def write(d):
    with open('left-out.txt','w') as f:
        f.write('# Sources under src/main/java kept out of the compile for now, one a line: path, then why.\n# tools/sources.sh copies the rest to target/src. A file that comes into the build leaves this list.\n')
        for p in sorted(d): f.write(f'{p}\t# {d[p]}\n')
old=read(); args=sys.argv[1:]
tried=set(old) if '--all' in args else {a if a.startswith('src/') else 'src/main/java/'+a for a in args}
cur={p:r for p,r in old.items() if p not in tried}
for it in range(60):
    write(cur)
    r=subprocess.run('mvn -o -B compile',shell=True,capture_output=True,text=True,cwd=root)
    out=r.stdout; open(root+'/target/refit-last.log','w').write(out)
    new={}
    for m in re.finditer(r'\[ERROR\] file://'+re.escape(T)+r'(\S+?\.kt):\d+:\d+ (.*)',out):
        new.setdefault(m.group(1),[]).append(m.group(2))
    for m in re.finditer(r'\[ERROR\] '+re.escape(T)+r'(\S+?\.java):\[\d+,\d+\] (.*)(?:\n\s*symbol:\s*(.*))?',out):
        new.setdefault(m.group(1),[]).append(m.group(2)+(' '+m.group(3) if m.group(3) else ''))
    print(f'round {it}: rc={r.returncode} failing={len(new)}',flush=True)
    if r.returncode==0: break
    if not new:
        print(out[-4000:]); sys.exit(1)
    bad=[k for k in new if not os.path.exists(root+'/src/main/java/'+k)]
    if bad:
        for k in bad: print('ERRORS IN A FILE OUTSIDE src/main/java (fix it):',k,new[k][:5])
        sys.exit(1)
    for k,v in new.items():
        p='src/main/java/'+k
        cur[p]=old.get(p) or ('compile errors: '+'; '.join(dict.fromkeys(v))[:200])
came=sorted(set(old)-set(cur)); stayed=sorted(tried&set(cur))
print('came in:',len(came)); [print('  +',p) for p in came]
print('still out:',len(stayed)); [print('  -',p,'|',cur[p][:150]) for p in stayed]
newly=sorted(set(cur)-set(old))
if newly:
    print('NEWLY LEFT OUT (compiled before; mend rather than leave out):',len(newly)); [print('  !',p,'|',cur[p][:150]) for p in newly]
